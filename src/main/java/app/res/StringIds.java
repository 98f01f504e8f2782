/*
 * Holds four int constants, each being 0x7f14 followed by the four hex digits that end its name.
 */
package app.res;

public abstract class StringIds {
  public static final int stringEntry0004 = 0x7f140004;
  public static final int stringEntry0214 = 0x7f140214;
  public static final int stringEntry0220 = 0x7f140220;
  public static final int stringEntry0221 = 0x7f140221;
}
