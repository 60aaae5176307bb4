package core;

import java.io.Serializable;

/** A user-management request as sent: the session header and the body (named body or request). */
public class RequestEnvelope implements Serializable {
    public SessionHeader header;
    public UserRequest body;
    public UserRequest request;
}
