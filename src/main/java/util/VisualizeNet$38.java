package util;

import org.apache.commons.collections15.Transformer;

/**
 * Labels each node with its getName value, as used for the named render.
 */
class VisualizeNet$38 implements Transformer<Node,String> {
   final VisualizeNet outer;
   VisualizeNet$38(VisualizeNet outer)
   {
      this.outer = outer;
   }
   public String transform(Node s) {
                           return s.getName();
   	                
   	                }
   	            };
