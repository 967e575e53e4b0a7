package util;

import java.awt.Stroke;

import org.apache.commons.collections15.Transformer;

/**
 * Uses the thicker edgeStroke2 only when both ends are at step 1 or below. The non-short-circuit &
 * evaluates both lookups every time.
 */
class VisualizeNet$33 implements Transformer<Edge, Stroke> {
   final VisualizeNet outer;
   private final Stroke edgeStroke2;
   private final Stroke edgeStroke1;
   VisualizeNet$33(VisualizeNet outer, Stroke edgeStroke2, Stroke edgeStroke1)
   {
      this.outer = outer;
      this.edgeStroke2 = edgeStroke2;
      this.edgeStroke1 = edgeStroke1;
   }
   public Stroke transform(Edge s) {
   	   if (outer.getNodeStep().get(s.getSource())<=1 & outer.getNodeStep().get(s.getDest())<=1 )
   		   return edgeStroke2;
   	   else
           return edgeStroke1;
       
       }
   };
