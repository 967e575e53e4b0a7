package util;

import org.apache.commons.collections15.Transformer;

/**
 * Returns a single space, so each node is left unlabeled.
 */
class VisualizeNet$28 implements Transformer<Node,String> {
   final VisualizeNet outer;
   VisualizeNet$28(VisualizeNet outer)
   {
      this.outer = outer;
   }
   public String transform(Node s) {
       return " ";
   					
   					}
   			};
