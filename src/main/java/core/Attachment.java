package core;

/**
 * A part of a Profile, read and written through Gson; none of its members is read by name.
 */
public final class Attachment {
}
