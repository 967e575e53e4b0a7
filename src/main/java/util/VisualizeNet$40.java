package util;

import org.apache.commons.collections15.Transformer;

/**
 * Labels each edge with its length as Float text, for example "0.75".
 */
class VisualizeNet$40 implements Transformer<Edge,String> {
   final VisualizeNet outer;
   VisualizeNet$40(VisualizeNet outer)
   {
      this.outer = outer;
   }
   public String transform(Edge s) {
               return (new Float(s.getlength())).toString();
   	            
   	            }
   	        };
