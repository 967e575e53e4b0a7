/*
 * Draws an undirected graph of Node and Edge with a JUNG Kamada-Kawai layout and saves it as a PNG
 * file. Each RenderNet overload first stores its inputs in fields: the step map, plus either the
 * edge parameters or the root name. It then computes max_step from the step map and installs
 * Transformer objects that read those fields whenever the renderer asks for a vertex or edge
 * style. writeImage paints the configured viewer off screen into a BufferedImage and writes the
 * file. The static nested Transformer classes hold the same styling rules as named types, and they
 * read per-call state through the outer instance's fields or accessors.
 */
package util;

import edu.uci.ics.jung.algorithms.layout.KKLayout;
import edu.uci.ics.jung.algorithms.layout.Layout;
import edu.uci.ics.jung.graph.UndirectedSparseGraph;
import edu.uci.ics.jung.visualization.BasicVisualizationServer;
import edu.uci.ics.jung.visualization.renderers.Renderer;

import gnu.trove.map.hash.THashMap;
import gnu.trove.map.hash.TObjectIntHashMap;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.imageio.ImageIO;

import org.apache.commons.collections15.Transformer;

/**
 * One instance can render several graphs in turn, because each RenderNet call overwrites the
 * shared fields and finishes painting before it returns.
 */
public class VisualizeNet {
	private utils utilities; 
	ArrayList<Node> rootlist;
	private float edge_render_weight;
	private HashMap<Node, Double> node_scores;
	/**
	 * Named float values per node; the norm_prob entry drives NormProbFillPaint and must lie
	 * between 0 and 1.
	 */
	THashMap<Node, THashMap<String, Float>> node_params;  
	/**
	 * Step number per node, replaced on each RenderNet call; the fill paints turn it into a shade
	 * between strong red and near white.
	 */
	private TObjectIntHashMap<Node> Node_Step ;
	/**
	 * Largest value in Node_Step, but never below 0 because the scan starts from 0; it is the
	 * divisor when steps are scaled.
	 */
	private int max_step;
		
	/**
	 * Layout_Length sets both sides of the square layout and the width of the viewer and image,
	 * while Layout_Width sets only the viewer and image height in writeImage.
	 */
	private final int Layout_Length, Layout_Width;
	private THashMap<Edge,EdgeParams> edge_parameter;
	/**
	 * Name of the vertex the second overload outlines in red, compared with equals against each
	 * node's getData().
	 */
	String rootvertex;
	/**
	 * Only the sizes are set here; the graph inputs come with each RenderNet call.
	 */
	public VisualizeNet (	int Layout_length, int Layout_width){
		this.Layout_Length = Layout_length;
		this.Layout_Width = Layout_width;
		this.utilities = new utils();
	}

	// accessors for the transformer classes below
	THashMap<Edge,EdgeParams> getEdgeParameters() {
		return edge_parameter;
	}

	TObjectIntHashMap<Node> getNodeStep() {
		return Node_Step;
	}

	int getMaxStep() {
		return max_step;
	}

	/**
	 * Renders tiny unlabeled nodes with red outlines and step-based fill, and dashed edges whose
	 * width grows as the edge's e-value falls. Every edge in net needs an entry in Edge_parms,
	 * because the stroke transformer dereferences the looked-up value while painting.
	 */
	public void RenderNet (UndirectedSparseGraph<Node,Edge> net, 
			THashMap<Edge, EdgeParams> Edge_parms, TObjectIntHashMap<Node> node_Step, String filename ) throws IOException {

		this.edge_parameter = Edge_parms;
		this.Node_Step = node_Step;
		max_step=0;
		// Finds the largest step. For example, steps {0, 2, 4} give max_step 4, while an empty map
		// or all-negative steps leave it at 0.
		Iterator<Node> iterator = Node_Step.keySet().iterator();
		 
		// iterating over keys only
		while (iterator.hasNext()) {
		    Node n = iterator.next();
		    if (this.max_step < Node_Step.get(n) )
		    	max_step= Node_Step.get(n) ;
		}
		
		System.out.println(max_step);
		
			// The Kamada-Kawai layout places vertices with a spring model; it is sized as a square
			// with Layout_Length on each side.
			Layout<Node, Edge> layout = new KKLayout<Node, Edge>(
					net);
			layout.setSize(new Dimension(Layout_Length, Layout_Length));
			BasicVisualizationServer<Node, Edge> vv = new BasicVisualizationServer<Node, Edge>(
					layout);
			vv.setPreferredSize(new Dimension(Layout_Length, Layout_Length)); 
	
			vv.setBackground(Color.WHITE);
			
			Transformer<Node,Paint> vertexPaint = new Transformer<Node,Paint>() {
				public Paint transform(Node s) {
					if(rootlist.contains(s))
						return Color.RED;
					
					else
						return Color.RED;
				}
			};      

			// Installed below as the outline paint, so every vertex border in this overload is
			// red.
			Transformer<Node,Paint> vertexPaint2 = new Transformer<Node,Paint>() {
				public Paint transform(Node s) {
					return Color.RED;
				}
			};   
			
			Transformer<Node, Shape> vertexSize = new Transformer<Node,Shape>(){
		        public Shape transform(Node n){
		        	Ellipse2D circle = new Ellipse2D.Double(-15, -15, 30, 30);
		            return AffineTransform.getScaleInstance(1,1).createTransformedShape(circle);
				      
		            }
		        }; 
			// Installed as the vertex shape: a circle 4 pixels across, centred on the vertex
			// position; the identity scale leaves it unchanged.
			Transformer<Node, Shape> vertexSize_small = new Transformer<Node,Shape>(){
					        public Shape transform(Node n){
					        	Ellipse2D circle = new Ellipse2D.Double(-2, -2, 4, 4);
					            return AffineTransform.getScaleInstance(1,1).createTransformedShape(circle);
							      
					            }
					        }; 

	        // Installed as the label transformer; a single space means no name appears.
	        Transformer<Node,String> vertexLabelTransformer_none = new Transformer<Node, String>() {
					            public String transform(Node s) {
					                return " ";
					            
					            }
					        };      
	        Transformer<Node,String> vertexLabelTransformer_name = new Transformer<Node, String>() {
	            public String transform(Node s) {
	            return s.getData();
	            
	            }
	        };      
	 
		       Transformer<Node,Font> VertexFontTransformer = 
		                new Transformer<Node,Font>(){
		           public Font transform(Node n) {
	                return new Font("Helvetica", Font.BOLD, 10);
	            }
	        };
	        
	      //Edge Stroke
	        float[] dash = {5.0f};
	        
	        // All three strokes share the 5-unit dash pattern and differ only in width: 0.5, 1 and
	        // 2.
	        final Stroke edgeStroke1 =
		           new BasicStroke(0.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, 10.0f, dash, 0.0f);
	        final Stroke edgeStroke2 =
		           new BasicStroke(1f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, 10.0f, dash, 0.0f);
	       
	        final Stroke edgeStroke3 =
		           new BasicStroke(2.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, 10.0f, dash, 0.0f);
	        
	        // Picks a width from the e-value. For example, 1e-120 gives the 2.0 stroke, 1e-70
	        // gives the 1.0 stroke and 1e-20 gives the 0.5 stroke. An edge with no entry in
	        // edge_parameter makes get return null, and the call then throws a
	        // NullPointerException.
	        Transformer<Edge, Stroke> edgeStrokeTransformer = new Transformer<Edge, Stroke>() {
	            public Stroke transform(Edge s) {
		        	   if (edge_parameter.get(s).getevalue()<1e-100 )
                           return edgeStroke3;
		        	   else
		        		   if (edge_parameter.get(s).getevalue()<1e-50 )
		        		   return edgeStroke2;
		        	   else
	            return edgeStroke1;
	            
	            }
	        }; 
	        
	        Transformer<Edge, Stroke> edgeStrokeTransformer2 = new Transformer<Edge, Stroke>() {
	            public Stroke transform(Edge s) {
		        	   if (Node_Step.get(s.getSource())<=1 & Node_Step.get(s.getDest())<=1 )
		        		   return edgeStroke2;
		        	   else
	            return edgeStroke1;
	            
	            }
	        };

			Transformer<Node,Paint> vertexFillPaint3 = new Transformer<Node,Paint>() {
			public Paint transform(Node i) {
			
			
				float alpha = node_params.get(i).get("norm_prob");
			
				return new Color(1.0F,(1-alpha),(1-alpha));
			
			
				}
			};
			
			// Sets green and blue to step/max_step times 0.99. Step 0 therefore gives (0.99, 0,
			// 0), a strong red, and a step equal to max_step gives (0.99, 0.99, 0.99), near white.
			// The step and alpha fields are overwritten on every call, and one line per painted
			// node goes to standard output.
			Transformer<Node,Paint> vertexFillPaint2= new Transformer<Node,Paint>() {
				int step;
				float alpha;
				public Paint transform(Node i) {
					
						step = Node_Step.get(i);
						alpha =  (float)(step)/max_step;
						alpha = (float)(alpha*0.99);
						System.out.println(i.getData()+"\t"+step+"\t"+alpha+"\t"+max_step);
						// A negative step gives WHITE.
						if (alpha >= 0)
						return new Color(0.99f,alpha,alpha);
				        else
				        	return Color.WHITE;
					
				}
			};   
			
			// The labels are blank in this overload, so the AUTO position only matters if the
			// label transformer changes.
			vv.getRenderer().getVertexLabelRenderer().setPosition(Renderer.VertexLabel.Position.AUTO);
	        vv.getRenderContext().setVertexLabelTransformer(vertexLabelTransformer_none);
	        vv.getRenderContext().setVertexFontTransformer(VertexFontTransformer);
			// Fill shows the step shade while the outline stays red, so even white-filled nodes
			// stay visible against the white background.
			vv.getRenderContext().setVertexFillPaintTransformer(vertexFillPaint2); 
	        vv.getRenderContext().setVertexDrawPaintTransformer(vertexPaint2); 	
			vv.getRenderContext().setVertexShapeTransformer(vertexSize_small);
	        
			vv.getRenderContext().setEdgeStrokeTransformer(edgeStrokeTransformer);
				// Painting happens inside writeImage, so the fields set above are read there,
				// before this method returns.
				writeImage(vv,filename);
	}

	/**
	 * Sizes vv to the image, adds it to a throwaway Container and paints it into the
	 * BufferedImage's graphics before writing the PNG.
	 */
	private void writeImage(BasicVisualizationServer<Node, Edge> vv, 
			String filename) throws IOException {
		System.out.println("entered image wirter");
		Container c = new Container();
		// TYPE_INT_RGB has no alpha channel; the viewer's white background fills the image because
		// vv is given the same size.
		BufferedImage bi = new BufferedImage (Layout_Length, Layout_Width, BufferedImage.TYPE_INT_RGB);  
		Graphics2D gr = bi.createGraphics();  
		// A plain Container has no layout manager, so the preferred size set earlier is not
		// applied. The size must be set here, before painting.
		vv.setSize(Layout_Length, Layout_Width);  
		c.addNotify();
		c.add(vv);  
		c.setVisible(true);
	    // paintComponents paints each visible child, here only vv, into gr.
	    c.paintComponents( gr );  
	    gr.dispose();
		File outputfile = new File (filename);
	   // Writes in png format, creating the file or overwriting it at filename.
	   ImageIO.write(bi, "png", outputfile);  
	   c.setVisible(false);
		
		
	}
	/**
	 * Renders labeled medium nodes: the vertex whose data equals Rootvertex gets a red outline and
	 * all others get black. Fill comes from the step as in the other overload, and every edge uses
	 * the thinnest dashed stroke, so no edge parameters are needed.
	 */
	public void RenderNet (UndirectedSparseGraph<Node,Edge> net, 
			 TObjectIntHashMap<Node> node_Step, String Rootvertex,String imageName ) throws IOException {

		this.rootvertex = Rootvertex;
		this.Node_Step = node_Step;
		max_step=0;
		// Same scan as the other overload; max_step stays 0 when no step is positive.
		Iterator<Node> iterator = Node_Step.keySet().iterator();
		 
		// iterating over keys only
		while (iterator.hasNext()) {
		    Node n = iterator.next();
		    if (this.max_step < Node_Step.get(n) )
		    	max_step= Node_Step.get(n) ;
		}
		
		System.out.println(max_step);
		
			Layout<Node, Edge> layout = new KKLayout<Node, Edge>(
					net);
			layout.setSize(new Dimension(Layout_Length, Layout_Length));
			BasicVisualizationServer<Node, Edge> vv = new BasicVisualizationServer<Node, Edge>(
					layout);
			vv.setPreferredSize(new Dimension(Layout_Length, Layout_Length)); 
	
			vv.setBackground(Color.WHITE);
			// Compares getData() with rootvertex, so exactly the matching name, case included,
			// gets red.
			Transformer<Node,Paint> vertexPaint = new Transformer<Node,Paint>() {
				public Paint transform(Node s) {
					if(s.getData().equals(rootvertex))
						return Color.RED;
					
					else
						return Color.BLACK;
				}
			};      
			
			// A circle 10 pixels across, centred on the vertex, which leaves room for the name
			// label beside it.
			Transformer<Node, Shape> vertexSize = new Transformer<Node,Shape>(){
		        public Shape transform(Node n){
		        	Ellipse2D circle = new Ellipse2D.Double(-5, -5, 10, 10);
		            return AffineTransform.getScaleInstance(1,1).createTransformedShape(circle);
				      
		            }
		        }; 
	        Transformer<Node,String> vertexLabelTransformer_name = new Transformer<Node, String>() {
	            public String transform(Node s) {
	            return s.getData();
	            
	            }
	        };      
	 
		       Transformer<Node,Font> VertexFontTransformer = 
		                new Transformer<Node,Font>(){
		           public Font transform(Node n) {
	                return new Font("Helvetica", Font.BOLD, 10);
	            }
	        };
	        
	      //Edge Stroke
	        float[] dash = {5.0f};
	        
	        final Stroke edgeStroke1 =
		           new BasicStroke(0.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, 10.0f, dash, 0.0f);
	        final Stroke edgeStroke2 =
		           new BasicStroke(1f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, 10.0f, dash, 0.0f);
	       
	        final Stroke edgeStroke3 =
		           new BasicStroke(2.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER, 10.0f, dash, 0.0f);
	        
	        // Ignores the edge and always returns the 0.5-wide stroke, so this overload never
	        // reads edge_parameter.
	        Transformer<Edge, Stroke> edgeStrokeTransformer = new Transformer<Edge, Stroke>() {
	            public Stroke transform(Edge s) {
            return edgeStroke1;
	            
	            }
	        }; 

			Transformer<Node,Paint> vertexFillPaint2= new Transformer<Node,Paint>() {
				int step;
				float alpha;
				public Paint transform(Node i) {
					
						step = Node_Step.get(i);
						alpha =  (float)(step)/max_step;
						alpha = (float)(alpha*0.99);
						System.out.println(i.getData()+"\t"+step+"\t"+alpha+"\t"+max_step);
						if (alpha >= 0)
						return new Color(0.99f,alpha,alpha);
				        else
				        	return Color.WHITE;
					
				}
			};   
			
			vv.getRenderer().getVertexLabelRenderer().setPosition(Renderer.VertexLabel.Position.AUTO);
	        vv.getRenderContext().setVertexLabelTransformer(vertexLabelTransformer_name);
	        vv.getRenderContext().setVertexFontTransformer(VertexFontTransformer);
			vv.getRenderContext().setVertexFillPaintTransformer(vertexFillPaint2); 
	        // The outline marks the root in red, while the fill still shows the step shade.
	        vv.getRenderContext().setVertexDrawPaintTransformer(vertexPaint); 	
			vv.getRenderContext().setVertexShapeTransformer(vertexSize);
	        
			vv.getRenderContext().setEdgeStrokeTransformer(edgeStrokeTransformer);
				writeImage(vv,imageName);
	}
	

	/**
	 * Fill paint from norm_prob: 0 gives white and 1 gives red. It uses the float Color
	 * constructor, so alpha must be between 0 and 1 or the constructor throws.
	 */
	static class NormProbFillPaint implements Transformer<Node,Paint> {
		final VisualizeNet outer;
		NormProbFillPaint(VisualizeNet outer)
		{
			this.outer = outer;
		}
		public Paint transform(Node i) {
			// The node needs an entry in node_params with a norm_prob key, or unboxing the missing
			// value throws. For example, norm_prob 0.25 gives Color(1, 0.75, 0.75).
			float alpha = outer.node_params.get(i).get("norm_prob");
			return new Color(1.0F,(1-alpha),(1-alpha));
		}
	}

	/**
	 * Same 4-pixel circle as the shape installed by the first overload.
	 */
	static class SmallNodeShape implements Transformer<Node, Shape> {
		public Shape transform(Node n){
			Ellipse2D circle = new Ellipse2D.Double(-2, -2, 4, 4);
			return AffineTransform.getScaleInstance(1,1).createTransformedShape(circle);
		}
	}

	/**
	 * Same 10-pixel circle as the shape installed by the second overload.
	 */
	static class MediumNodeShape implements Transformer<Node,Shape> {
		public Shape transform(Node n){
			Ellipse2D circle = new Ellipse2D.Double(-5, -5, 10, 10);
			return AffineTransform.getScaleInstance(1,1).createTransformedShape(circle);
		}
	}

	/**
	 * A circle 30 pixels across, centred on the vertex.
	 */
	static class LargeNodeShape implements Transformer<Node, Shape> {
		public Shape transform(Node n){
			Ellipse2D circle = new Ellipse2D.Double(-15, -15, 30, 30);
			return AffineTransform.getScaleInstance(1,1).createTransformedShape(circle);
		}
	}

	static class BlankNodeLabel implements Transformer<Node,String> {
		public String transform(Node s) {
			return " ";
		}
	}

	/**
	 * Labels with getName(), whereas the anonymous label transformers in RenderNet use getData().
	 */
	static class NodeNameLabel implements Transformer<Node,String> {
		public String transform(Node s) {
			return s.getName();
		}
	}

	static class NodeLabelFont implements Transformer<Node,Font> {
		public Font transform(Node n) {
			return new Font("Helvetica", Font.BOLD, 10);
		}
	}

	static class EdgeLengthLabel implements Transformer<Edge,String> {
		public String transform(Edge s) {
			// The cast to float limits the digits in the label.
			return Float.toString((float) s.getlength());
		}
	}

	/**
	 * Uses the same e-value thresholds as the first overload. The first stroke argument applies
	 * below 1e-100, the second below 1e-50, and the third to all other values.
	 */
	static class EvalueEdgeStroke implements Transformer<Edge, Stroke> {
		final VisualizeNet outer;
		private final Stroke edgeStroke3;
		private final Stroke edgeStroke2;
		private final Stroke edgeStroke1;
		EvalueEdgeStroke(VisualizeNet outer, Stroke edgeStroke3, Stroke edgeStroke2, Stroke edgeStroke1)
		{
			this.outer = outer;
			this.edgeStroke3 = edgeStroke3;
			this.edgeStroke2 = edgeStroke2;
			this.edgeStroke1 = edgeStroke1;
		}
		public Stroke transform(Edge s) {
			if (outer.getEdgeParameters().get(s).getevalue()<1e-100 )
				return edgeStroke3;
			else if (outer.getEdgeParameters().get(s).getevalue()<1e-50 )
				return edgeStroke2;
			else
				return edgeStroke1;
		}
	}

	static class NearRootEdgeStroke implements Transformer<Edge, Stroke> {
		final VisualizeNet outer;
		private final Stroke edgeStroke2;
		private final Stroke edgeStroke1;
		NearRootEdgeStroke(VisualizeNet outer, Stroke edgeStroke2, Stroke edgeStroke1)
		{
			this.outer = outer;
			this.edgeStroke2 = edgeStroke2;
			this.edgeStroke1 = edgeStroke1;
		}
		public Stroke transform(Edge s) {
			// Uses the heavier stroke only when both endpoints have a step of at most 1. For
			// example, steps 0 and 1 give edgeStroke2, while steps 1 and 2 give edgeStroke1. The
			// non-short-circuit & evaluates both lookups.
			if (outer.getNodeStep().get(s.getSource())<=1 & outer.getNodeStep().get(s.getDest())<=1 )
				return edgeStroke2;
			else
				return edgeStroke1;
		}
	}

	static class WhiteNodeFill implements Transformer<Node, Paint> {
		public Paint transform(Node i) {
			return Color.WHITE;
		}
	}

	static class RedNodeOutline implements Transformer<Node, Paint> {
		public Paint transform(Node s) {
			return Color.RED;
		}
	}

	static class RootListNodePaint implements Transformer<Node, Paint> {
		final VisualizeNet outer;
		RootListNodePaint(VisualizeNet outer)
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

	static class RootVertexPaint implements Transformer<Node,Paint> {
		final VisualizeNet outer;
		RootVertexPaint(VisualizeNet outer)
		{
			this.outer = outer;
		}
		public Paint transform(Node s) {
			// Red for the node whose getName() equals rootvertex, white for every other node.
			if(s.getName().equals(outer.rootvertex))
				return Color.RED;

			else
				return Color.WHITE;
		}
	}

	/**
	 * Scales the step to the range 0 to 0.99. For example, step 2 of 4 gives 0.495. A max_step of 0
	 * gives NaN or a negative infinity, and such a node is painted white.
	 */
	static class StepFillPaint implements Transformer<Node,Paint> {
		final VisualizeNet outer;
		StepFillPaint(VisualizeNet outer)
		{
			this.outer = outer;
		}
		public Paint transform(Node i) {
			// A node missing from the step map gets the map's no-entry value, which Trove sets to
			// 0 unless configured otherwise, and it is then shaded like step 0.
			int step = outer.getNodeStep().get(i);
			float alpha =  (float)(step)/outer.getMaxStep();
			alpha = (float)(alpha*0.99);
			// Prints node name, step, alpha and max_step, tab separated, once per painted node.
			System.out.println(i.getName()+"\t"+step+"\t"+alpha+"\t"+outer.getMaxStep());
			if (alpha >= 0)
				return new Color(0.99F,alpha,alpha);
			else
				return Color.WHITE;
		}
	}
}
