package annotations;

import gnu.trove.map.hash.TDoubleIntHashMap;
import gnu.trove.map.hash.THashMap;
import gnu.trove.map.hash.TIntObjectHashMap;

import java.util.LinkedList;

import util.Node;
import util.utils;

/**
 * Scores each query's gene set against a null distribution of scores drawn from random samples of
 * the same size.
 */
public class GeneSetEnrichment<E> {
	
	// construct an object that has query's mapped to enrichment statistics
	private THashMap<E, LinkedList<Node>> Query_Maps;
	private THashMap<Node,Double> Node_Statistics;
	private LinkedList<Integer> query_sizes;
	private TIntObjectHashMap<TDoubleIntHashMap> population;
	private THashMap<E, Results> EnrichmentResults = new THashMap<E, Results>();
	private int Rand_rep;
	private int Perm_rep;
	private utils u  = new utils();
	
	public GeneSetEnrichment (THashMap<E, LinkedList<Node>> query_maps,THashMap<Node,Double> node_statistics, int randomization_reps, int permutation_reps){
		Query_Maps = query_maps;
		Node_Statistics = node_statistics;
		Rand_rep = randomization_reps;
		Perm_rep = permutation_reps;
		query_sizes = getQuerysizes(Query_Maps);
		// The population is built in the constructor, so all randomization runs before
		// Estimate_Enrichment is called.
		population = createRandomizedPopulation(Rand_rep);
	}
	
	private TIntObjectHashMap<TDoubleIntHashMap> createRandomizedPopulation(int replicates) {
		TIntObjectHashMap<TDoubleIntHashMap> PopulationTable = new TIntObjectHashMap<TDoubleIntHashMap>();
		THashMap<Node,Double> samplestats = new THashMap<Node,Double>();
		double MaxMeanScore = 0.0;
		for (Integer qsize : query_sizes){
			// for this size create a table of randomized scores
			TDoubleIntHashMap repfreqs = new TDoubleIntHashMap();
			for (int rep=0; rep< replicates; rep++){
				// get a sample of the node statistics
				
				samplestats = u.getSample(Node_Statistics,qsize);
				// calculate the Max mean of these statistics
				MaxMeanScore = estimateMaxMean(samplestats);
				// update the table of randomized scores
				repfreqs = updatefreqtable(MaxMeanScore,repfreqs);
			}
			// update the table with the randomized scores
			 PopulationTable.put(qsize, repfreqs);
		}
		return PopulationTable;
	}

	private TDoubleIntHashMap updatefreqtable(double MaxMeanScore, TDoubleIntHashMap repfreqs) {
		// Maps each score to the number of replicates that produced it; exact double equality
		// decides whether counts merge.
		int count = 1;
		if(repfreqs.contains(MaxMeanScore)){
			count = repfreqs.get(MaxMeanScore);
			repfreqs.put(MaxMeanScore,count+1);
		}
		else{
			repfreqs.put(MaxMeanScore,count);
		}
		return repfreqs;
	}

	private double estimateMaxMean(THashMap<Node, Double> samplestats) {
		double s_plus_z=0.0;
		double s_minus_z=0.0;
		// An empty sample makes num zero, and the division gives NaN.
		int num = samplestats.keySet().size();
		double value = 0.0;
		for (Node node : samplestats.keySet()){
			value = samplestats.get(node);
			s_plus_z+= u.max(value, 0.0);
			s_minus_z+= u.min(value, 0.0);
		}
		// The larger of the mean positive part and the mean negative part (as a magnitude).
		return u.max((s_plus_z/num), (-s_minus_z/num));
	}

	public void Estimate_Enrichment(){
		// for each query and its input statistics
		LinkedList<Node> geneset = new LinkedList<Node>();
		THashMap<Node, Double> Node_statistic = new THashMap<Node, Double>();
		double score = 0.0;
		double Zscore = 0.0;
		double p_value = 0.0;
		
		for (E query: Query_Maps.keySet()){
			// get the geneset
			geneset = Query_Maps.get(query);
			// find the associated statistics for this geneset
			Node_statistic = FetchStatistics(geneset);
			// compute the max mean score for the geneset statistics
			score = estimateMaxMean(Node_statistic);
			// Every query size was sampled in the constructor, so this lookup finds a table unless
			// the query map changed afterwards.
			TDoubleIntHashMap pop_geneset = population.get(geneset.size());
			// estimate a Zscore for comparison towards randomized pop
			Zscore = u.standerdize(score,pop_geneset);
			// empirically estimate p_value for the geneset score
			p_value = u.estimate_pvalue(score,pop_geneset);
			EnrichmentResults.put(query, this.new Results(Zscore, p_value));
		}
	}

	private double pvaluebypermutation(double zscore, TDoubleIntHashMap pop_geneset, THashMap<Node, Double> node_statistic) {
		// placeholder for a p-value by permutation; always returns 0
		return 0;
	}

	private THashMap<Node, Double> FetchStatistics(LinkedList<Node> geneset) {
		// given a geneset get the Node statistics
		THashMap<Node, Double> scores = new THashMap<Node, Double>();
		for (Node n : geneset){
			// Genes without a statistic are left out.
			if (Node_Statistics.containsKey(n))
			scores.put(n,Node_Statistics.get(n));
		}
		return scores;
	}

	private LinkedList<Integer> getQuerysizes(THashMap<E, LinkedList<Node>> query_Maps2) {
		// get the list of sizes for the input sets
		LinkedList<Integer> qsizes = new LinkedList<Integer>();
		Integer qsize = 0;
		for (E e : query_Maps2.keySet()){
			qsize = query_Maps2.get(e).size();
			// Sizes are kept unique so each size is randomized only once.
			if (!qsizes.contains(qsize)){
				qsizes.add(qsize);
			}
		}
		return qsizes;
	}
	
	public THashMap<E, Results> GetEnrichmentResults() {
		return EnrichmentResults;
	}

	public class Results{
		private double Score;
		private double Pval;
		public Results (double score,double pval){
			this.setScore(score);
			this.setPval(pval);
		}
		public double getScore() {
			return Score;
		}
		public void setScore(double score) {
			Score = score;
		}
		public double getPval() {
			return Pval;
		}
		public void setPval(double pval) {
			Pval = pval;
		}
	}

}
