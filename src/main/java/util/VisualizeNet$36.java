package util;

import java.awt.Color;
import java.awt.Paint;

import org.apache.commons.collections15.Transformer;

/**
 * The root node is red and every other node is white. A node whose name is null throws.
 */
class VisualizeNet$36 implements Transformer<Node,Paint> {
   final VisualizeNet outer;
   VisualizeNet$36(VisualizeNet outer)
   {
      this.outer = outer;
   }
   public Paint transform(Node s) {
       if(s.getName().equals(outer.rootvertex))
   						return Color.RED;
   					
   					else
   						return Color.WHITE;
   				}
   			};
