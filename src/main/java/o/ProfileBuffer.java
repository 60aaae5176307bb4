package o;

/**
 * Holds typed values in parallel arrays: for each kind an id array, a value array and a count.
 */
public final class ProfileBuffer {
    /**
     * Each kind is kept in parallel arrays: ids[i] pairs with values[i] for i below that kind's
     * count. Initial capacities are 10, 10, 5 and 4.
     */
    private int[] intIds = new int[10];
    private int[] intValues = new int[10];
    private int intCount = 0;
    private int[] floatIds = new int[10];
    private float[] floatValues = new float[10];
    private int floatCount = 0;
    private int[] stringIds = new int[5];
    private String[] stringValues = new String[5];
    private int stringCount = 0;
    private int[] booleanIds = new int[4];
    private boolean[] booleanValues = new boolean[4];
    private int booleanCount = 0;
}
