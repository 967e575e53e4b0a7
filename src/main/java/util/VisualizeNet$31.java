package util;

import org.apache.commons.collections15.Transformer;

/**
 * Labels each edge with its length in Float text form, for example "2.5".
 */
class VisualizeNet$31 implements Transformer<Edge,String> {
   final VisualizeNet outer;
   VisualizeNet$31(VisualizeNet outer)
   {
      this.outer = outer;
   }
   public String transform(Edge s) {
       return (new Float(s.getlength())).toString();
   				
   				}
   			};
