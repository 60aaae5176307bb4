/*
 * Holds two twenty-entry arrays, positions and times, plus accumulator, count and head state.
 */
package o;

final class PositionHistory {

    final float[] positions = new float[20];
    final long[] times = new long[20];

    float accumulator = 0.0f;
    int count = 0;
    int head = 0;
}
