/*
 * Holds five string fields, and toString labels only dt and uxid.
 */
package o;

public class DeliveryPojo {
    String thirdDetail;
    String firstDetail;
    public String secondDetail;
    String dt;
    String uxid;

    @Override
    public String toString() {
        return "ClassPojo [dt = " + this.dt + ", uxid = " + this.uxid + "" + this.firstDetail + "" + this.secondDetail + "" + this.thirdDetail + "]";
    }
}
