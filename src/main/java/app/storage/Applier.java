package app.storage;

/** A function applied to an input object, such as a database or a cursor. */
public interface Applier {
  /**
   * The input type is not checked here; each implementation decides what it accepts.
   */
  public Object apply(Object input);
}
