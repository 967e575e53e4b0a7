package util;

import java.awt.Color;
import java.awt.Paint;

import org.apache.commons.collections15.Transformer;

/**
 * Scales the step to the range 0 to 0.99. For example, step 2 of 4 gives 0.495. A max_step of 0
 * gives NaN or infinity, and the Color constructor rejects that.
 */
class VisualizeNet$35 implements Transformer<Node,Paint> {
   final VisualizeNet outer;
   VisualizeNet$35(VisualizeNet outer)
   {
      this.outer = outer;
   }
   public Paint transform(Node i) {
   	
                           int step = outer.getNodeStep().get(i);
                           float alpha =  (float)(step)/outer.getMaxStep();
                           alpha = (float)(alpha*0.99);
                           System.out.println(i.getName()+"\t"+step+"\t"+alpha+"\t"+outer.getMaxStep());
                           if (alpha >= 0)
                           return new Color(0.99F,alpha,alpha);
                           else
                           	return Color.WHITE;
   				
   			}
   		};
