package o;

import com.google.gson.annotations.SerializedName;

/** A GAPP reply: its responseData. */
public class ExtraArgsWrapper {
    @SerializedName("responseData")
    public ExtraArgs extraArgs;
}
