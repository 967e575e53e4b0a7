package util;

import org.apache.commons.collections15.Transformer;

/**
 * Returns a single space, so each node is left unlabeled.
 */
class VisualizeNet$20 implements Transformer<Node,String> {
   final VisualizeNet outer;
   VisualizeNet$20(VisualizeNet outer)
   {
      this.outer = outer;
   }
   public String transform(Node s) {
       return " ";
   					
   					}
   			}
