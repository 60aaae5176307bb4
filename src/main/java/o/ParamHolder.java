/*
 * Holds a FieldId array; toString concatenates the array object itself, not its elements.
 */
package o;

public class ParamHolder {

	FieldId[] param;

	@Override
	public String toString() {
		return "ClassPojo [param = " + param + "]";
	}
}
