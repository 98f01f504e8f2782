package callbacks;

/**
 * Parts are unpadded: a one hour, five minute timer arrives as "1:5:0".
 */
public interface TimerHost {
    /** "h:m:s" starts the sleep timer; "0:0:0" ends it. */
    void setTimer(String time);
}
