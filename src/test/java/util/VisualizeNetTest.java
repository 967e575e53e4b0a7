/*
 * Renders one small three-node graph with both forms of RenderNet, one given per-edge parameters
 * and the other given a node name. It then checks that each writes a readable image at the width
 * and height the renderer was built with.
 */
package util;

import static org.junit.Assert.assertEquals;

import edu.uci.ics.jung.graph.UndirectedSparseGraph;

import gnu.trove.map.hash.THashMap;
import gnu.trove.map.hash.TObjectIntHashMap;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class VisualizeNetTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void bothRendersWritePngsOfTheGraph() throws Exception {
		Node a = new Node("A", "Tair"), b = new Node("B", "Tair"), c = new Node("C", "Chlamy");
		UndirectedSparseGraph<Node, Edge> net = new UndirectedSparseGraph<>();
		Edge ab = new Edge(a, b, 1.0), bc = new Edge(b, c, 2.0);
		net.addEdge(ab, a, b);
		net.addEdge(bc, b, c);
		// The step values rise along the path A–B–C: 0, 1 and 2.
		TObjectIntHashMap<Node> steps = new TObjectIntHashMap<>();
		steps.put(a, 0);
		steps.put(b, 1);
		steps.put(c, 2);
		THashMap<Edge, EdgeParams> params = new THashMap<>();
		params.put(ab, new EdgeParams(1e-120));
		params.put(bc, new EdgeParams(1e-10));
		// Both files are made in the rule's temporary folder, which JUnit deletes after the test.
		File shaded = tmp.newFile("shaded.png"), named = tmp.newFile("named.png");

		VisualizeNet vn = new VisualizeNet(200, 150);
		vn.RenderNet(net, params, steps, shaded.getPath());
		// This form takes the node name A in place of the edge parameters.
		vn.RenderNet(net, steps, "A", named.getPath());

		for (File f : new File[] { shaded, named }) {
			// ImageIO.read returns null for content it cannot decode, so an unreadable file makes
			// the next line fail with an exception.
			BufferedImage image = ImageIO.read(f);
			assertEquals(200, image.getWidth());
			assertEquals(150, image.getHeight());
		}
	}
}
