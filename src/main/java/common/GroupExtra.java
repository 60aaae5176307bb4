package common;

/** Extra settings of a screen group (Group.extraList); the screens read none of them. */
public class GroupExtra {
}
