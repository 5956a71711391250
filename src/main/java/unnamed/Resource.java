/*
 * Base for resources such as Url. It keeps the numeric type and derives a weight from it through a
 * fixed table; materials compare these weights through their primary resource.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Resource implements XmlElementHandler {
	private static final Map WEIGHTS;

	static {
		WEIGHTS = new LinkedHashMap();
		WEIGHTS.put(108, 3);
		WEIGHTS.put(107, 3);
		WEIGHTS.put(106, 3);
		WEIGHTS.put(105, 2);
		WEIGHTS.put(104, 2);
		WEIGHTS.put(103, 2);
		WEIGHTS.put(15, 1);
		WEIGHTS.put(14, 1);
		WEIGHTS.put(13, 1);
	}
	private int type;
	private int weight;
	private boolean finished = false;

	Resource() {
		reset();
	}

	public abstract String getUrl();

	protected final void setType(int type) {
		this.type = type;
		// Codes absent from the table get weight 0; for example, setType(104) gives 2 and
		// setType(7) gives 0.
		weight = WEIGHTS.containsKey(this.type) ? (Integer)WEIGHTS.get(this.type) : 0;
	}

	public abstract byte[] getBytes();

	public final int getType() {
		return type;
	}

	public final void markComplete() {
		finished = true;
	}

	public void reset() {
		type = 0;
		weight = 0;
	}

	public final int getWeight() {
		return weight;
	}
}
