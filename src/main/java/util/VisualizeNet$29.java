package util;

import org.apache.commons.collections15.Transformer;

/**
 * Labels each node with its getName value.
 */
class VisualizeNet$29 implements Transformer<Node,String> {
   final VisualizeNet outer;
   VisualizeNet$29(VisualizeNet outer)
   {
      this.outer = outer;
   }
   public String transform(Node s) {
   				return s.getName();
   				
   				}
   			};
