/*
 * Marks a generated JSON adapter.
 */
package o;

public interface getDeliveryClient {
}
