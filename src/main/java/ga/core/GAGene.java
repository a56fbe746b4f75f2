package ga.core;

/**
 * A real-valued gene with bounds; subclasses decide how a starting value is drawn.
 */
public abstract class GAGene {
	
	public double value; // Candidate value
	public double min;
	public double max;
	
	public GAGene(double min, double max) {
		this.min = min;
		this.max = max;
		// This calls the subclass override before the subclass constructor runs, so the override
		// must not use subclass fields.
		this.value = getInitialValue();
	}

	/**
	 * Mutation is done in multiplicative way using an 20% scalar:
	 * 
	 * new-value = value * (1-0.2+(random * 0.4))
	 * 
	 * Result is between value*0.8 and value*1.2 (uniform noise).
	 * If outside limits, the value is reset to a new initial value.
	 */
	public void mutate() {
		double scalar = 0.2;
		double multiplier = (1-scalar) + (Math.random() * scalar * 2);
		
		// A value of 0 never moves under mutation, because 0 times any multiplier is still 0.
		value *= multiplier;
		
		if (value > max || value < min)
			value = getInitialValue();
	}
	
	public abstract double getInitialValue();

	public void copyValue(GAGene gene) {
		value = gene.value;
	}
	
	public void setValue(double value) {
		this.value = value;
	}
	
	public String toString() {
		return String.valueOf(value);
	}
}
