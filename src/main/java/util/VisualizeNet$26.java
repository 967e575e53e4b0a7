package util;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;

import org.apache.commons.collections15.Transformer;

/**
 * Gives every node a 30-pixel circle centred on the vertex. The scale of 1 changes nothing.
 */
class VisualizeNet$26 implements Transformer<Node, Shape> {
   final VisualizeNet outer;
   VisualizeNet$26(VisualizeNet outer)
   {
      this.outer = outer;
   }
   public Shape transform(Node n){
   	Ellipse2D circle = new Ellipse2D.Double(-15, -15, 30, 30);
       return AffineTransform.getScaleInstance(1,1).createTransformedShape(circle);
   	      
       }
   }
