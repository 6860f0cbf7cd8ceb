package tasks;

/**
 * Host stand-in (web framework): the base of the program's request-attribute names
 * (SigesNetRequestConstants), which uses none of its members.
 */
public class DIFRequestConstants {
}
