package util;

import java.awt.Color;
import java.awt.Paint;

import org.apache.commons.collections15.Transformer;

/**
 * Outlines every node in red, whatever its data.
 */
class VisualizeNet$23 implements Transformer<Node, Paint> {
   final VisualizeNet outer;
   VisualizeNet$23(VisualizeNet outer)
   {
      this.outer = outer;
   }
   public Paint transform(Node s) {
       return Color.RED;
   										
   										}
   										};
