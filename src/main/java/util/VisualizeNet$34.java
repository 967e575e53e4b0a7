package util;

import java.awt.Color;
import java.awt.Paint;

import org.apache.commons.collections15.Transformer;

/**
 * A norm_prob of 0 gives white and 1 gives red.
 */
class VisualizeNet$34 implements Transformer<Node,Paint> {
   final VisualizeNet outer;
   VisualizeNet$34(VisualizeNet outer)
   {
      this.outer = outer;
   }
   public Paint transform(Node i) {
   
   
      float alpha = outer.node_params.get(i).get("norm_prob");
   
      return new Color(1.0F,(1-alpha),(1-alpha));
   
   
      }
   			};
