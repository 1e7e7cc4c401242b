package f1;

/**
 * The messenger that a forwarded call came through.
 */
public class e0_2 {
}
