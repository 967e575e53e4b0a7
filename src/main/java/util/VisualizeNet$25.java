package util;

import java.awt.Color;
import java.awt.Paint;

import org.apache.commons.collections15.Transformer;

/**
 * Outlines every node in red, with no condition.
 */
class VisualizeNet$25 implements Transformer<Node, Paint> {
   final VisualizeNet outer;
   VisualizeNet$25(VisualizeNet outer)
   {
      this.outer = outer;
   }
   public Paint transform(Node s) {
       return Color.RED;
   										
   										}
   										};
