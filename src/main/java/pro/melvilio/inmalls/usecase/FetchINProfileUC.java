/*
 * Declares an empty class that holds no state and has no behaviour of its own.
 */
package pro.melvilio.inmalls.usecase;

public class FetchINProfileUC {
}
