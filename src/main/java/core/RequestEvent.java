package core;

/** A user-management request, under the name the list and password screens use. */
public class RequestEvent extends common.RequestEnvelope {
}
