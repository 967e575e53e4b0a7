package util;

import java.awt.Color;
import java.awt.Paint;

import org.apache.commons.collections15.Transformer;

/**
 * Both branches return red, but the contains call still throws if rootlist is null.
 */
class VisualizeNet$24 implements Transformer<Node, Paint> {
   final VisualizeNet outer;
   VisualizeNet$24(VisualizeNet outer)
   {
      this.outer = outer;
   }
   public Paint transform(Node s) {
       if(outer.rootlist.contains(s))
   						return Color.RED;
   					
   					else
   						return Color.RED;
   				
   }
}
