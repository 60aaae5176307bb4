package core;

import android.content.Context;

/** Builds the parts of a user-management request (see RequestFactory). */
public class RequestBuilder {

    public static UserRequest newRequest(Context context) {
        return new UserRequest();
    }

    public static common.ServiceInfo newHeader(Context context) {
        return RequestFactory.createHeader(context);
    }
}
