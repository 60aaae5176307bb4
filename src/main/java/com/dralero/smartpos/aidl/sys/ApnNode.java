/*
 * Holds one access point name configuration and carries it between processes as a Parcelable. It
 * has a numeric id followed by fourteen string settings: the APN, credentials, server, MMS and
 * proxy endpoints, mobile country and network codes, authentication type and type. The id is
 * written first as an int and the strings follow in declaration order, and the Parcel constructor
 * must read them back in that same sequence.
 */
package com.dralero.smartpos.aidl.sys;

import android.os.Parcel;
import android.os.Parcelable;

public class ApnNode implements Parcelable {

    private int id;
    private String name;
    private String apn;
    private String user;
    private String password;
    private String server;
    private String mmsc;
    private String mmsProxy;
    private String mmsPort;
    private String proxy;
    /**
     * Ports are kept as strings like the other settings, so they are parceled with writeString
     * rather than writeInt.
     */
    private String port;
    private String mcc;
    private String mnc;
    private String authType;
    private String type;

    public ApnNode(Parcel p){
        this.id = p.readInt();
        this.name = p.readString();
        this.apn = p.readString();
        this.user = p.readString();
        this.password = p.readString();
        this.server = p.readString();
        this.mmsc = p.readString();
        this.mmsProxy = p.readString();
        this.mmsPort = p.readString();
        this.proxy = p.readString();
        this.port = p.readString();
        this.mcc = p.readString();
        this.mnc = p.readString();
        this.authType = p.readString();
        this.type = p.readString();
    }

    /**
     * This constructor leaves id at 0 and every string null. writeString accepts null and
     * readString returns null for it, so an unfilled node still round-trips.
     */
    public ApnNode(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.apn);
        parcel.writeString(this.user);
        parcel.writeString(this.password);
        parcel.writeString(this.server);
        parcel.writeString(this.mmsc);
        parcel.writeString(this.mmsProxy);
        parcel.writeString(this.mmsPort);
        parcel.writeString(this.proxy);
        parcel.writeString(this.port);
        parcel.writeString(this.mcc);
        parcel.writeString(this.mnc);
        parcel.writeString(this.authType);
        parcel.writeString(this.type);
    }

    public static final Parcelable.Creator<ApnNode> CREATOR = new Parcelable.Creator<ApnNode>() {

        @Override
        public ApnNode createFromParcel(Parcel in) {
            return new ApnNode(in);
        }

        @Override
        public ApnNode[] newArray(int arg0) {
            return new ApnNode[arg0];
        }
    };

}
