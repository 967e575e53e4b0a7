package util;

import java.awt.Font;

import org.apache.commons.collections15.Transformer;

/**
 * Sets every node label in bold Helvetica at 10 points.
 */
class VisualizeNet$39 implements Transformer<Node,Font> {
   final VisualizeNet outer;
   VisualizeNet$39(VisualizeNet outer)
   {
      this.outer = outer;
   }
   public Font transform(Node n) {
               return new Font("Helvetica", Font.BOLD, 10);
           }
       };
