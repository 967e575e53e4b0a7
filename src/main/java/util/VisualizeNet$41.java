package util;

import java.awt.Stroke;

import org.apache.commons.collections15.Transformer;

/**
 * Picks the edge stroke from evalue. Below 1e-100 it uses edgeStroke3, below 1e-50 edgeStroke2,
 * and otherwise edgeStroke1. A missing edge entry throws a null pointer exception.
 */
class VisualizeNet$41 implements Transformer<Edge, Stroke> {
   final VisualizeNet outer;
   private final Stroke edgeStroke3;
   private final Stroke edgeStroke2;
   private final Stroke edgeStroke1;
   VisualizeNet$41(VisualizeNet outer, Stroke edgeStroke3, Stroke edgeStroke2, Stroke edgeStroke1)
   {
      this.outer = outer;
      this.edgeStroke3 = edgeStroke3;
      this.edgeStroke2 = edgeStroke2;
      this.edgeStroke1 = edgeStroke1;
   }
   public Stroke transform(Edge s) {
   	   if (outer.getEdgeParameters().get(s).getevalue()<1e-100 )
                      return edgeStroke3;
   	   else
   		   if (outer.getEdgeParameters().get(s).getevalue()<1e-50 )
   		   return edgeStroke2;
   	   else
               return edgeStroke1;
       
       }
   	        };
