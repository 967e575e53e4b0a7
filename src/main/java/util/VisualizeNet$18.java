package util;

import java.awt.Color;
import java.awt.Paint;

import org.apache.commons.collections15.Transformer;

/**
 * Fill paint from norm_prob. It uses the float Color constructor, so alpha must be between 0 and 1
 * or the constructor throws.
 */
class VisualizeNet$18 implements Transformer<Node,Paint> {
   final VisualizeNet outer;
   VisualizeNet$18(VisualizeNet outer)
   {
      this.outer = outer;
   }
   public Paint transform(Node i) {
   
   
      float alpha = outer.node_params.get(i).get("norm_prob");
   
   
      return new Color(1,1-alpha,1-alpha);
   
   
      }
}
