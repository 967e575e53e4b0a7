package util;

import java.awt.Color;
import java.awt.Paint;

import org.apache.commons.collections15.Transformer;

/**
 * Fills every node in white, whatever the node is.
 */
class VisualizeNet$22 implements Transformer<Node, Paint> {
   final VisualizeNet outer;
   VisualizeNet$22(VisualizeNet outer)
   {
      this.outer = outer;
   }
   public Paint transform(Node i) {
   
           return Color.WHITE;
   			
   			}
   	};
