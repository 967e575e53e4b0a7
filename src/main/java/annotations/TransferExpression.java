/*
 * Declares an empty public class with no fields or methods.
 */
package annotations;

public class TransferExpression {

}
