/*
 * Maps distribution names to factories that construct generators on demand. getGenerators fills
 * one static map on first use, with an anonymous InstanceGenerator per distribution.
 * getRandomVariate looks a name up and builds a new generator with its default parameters, and its
 * two-argument form then replaces those defaults with the caller's parameter map.
 * createNormalGenerator and getExponentialGenerator build the two common cases straight from
 * numbers. All the class's state is that one static map, which every lookup shares.
 */
package org.obnotec.tools.spn.simulator.randomvariates;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Registry that maps distribution names to generator factories. Each lookup returns a new instance
 * with default parameters.
 */
public class RandomVariateFactory {

    /**
     * Stays null until getGenerators first fills it.
     */
    private static Map<String, InstanceGenerator> generators;

    /**
     * A copy of the keys in HashMap order, so the list order is neither sorted nor fixed.
     */
    public static List<String> getDistributionsList() {
        // With the 29 names registered in initGenerators, the list has 29 entries. Adding to or
        // removing from it leaves the registry untouched, since it is a new ArrayList.
        return new ArrayList<>(getGenerators().keySet());
    }

    /**
     * The attributes map replaces the defaults as a whole rather than being merged into them. It
     * must hold every parameter name the generator reads. An unknown name gives null from
     * getRandomVariate, so this method then throws IllegalArgumentException.
     */
    public static RandomVariateGenerator getRandomVariate(String name,
            Map<String, IRandomParameterProvider> attributes) throws IllegalArgumentException, Exception {
        // The single-argument overload swallows its own failures. A null here therefore stands for
        // either an unknown name or a generator constructor that threw, and the cause appears only
        // in the log.
        RandomVariateGenerator variate = getRandomVariate(name);
        if (variate == null) {
            throw new IllegalArgumentException("No generator could be created for distribution: " + name);
        }
        // Any exception thrown while the attributes are applied passes to the caller, and the
        // default-built generator is then not returned.
        variate.setAttributes(attributes);
        return variate;
    }

    /**
     * An unknown name, or a constructor that throws, is logged and yields null.
     */
    public static RandomVariateGenerator getRandomVariate(String name) {
        try {
            // For an unknown or null name, HashMap.get returns null, and calling newInstance on it
            // throws NullPointerException. That lands in the same catch as a failing constructor.
            // Each successful call yields a distinct object, so two lookups of "Normal" never
            // share a distribution.
            return getGenerators().get(name).newInstance();
        } catch (Exception ex) {
            Logger.getLogger(RandomVariateFactory.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * Starts with defaults 1 and 1, then swaps in the map and rebuilds the distribution. Unlike
     * NormalRandomVariateGenerator.createGenerator, this method lets exceptions propagate.
     */
    public static NormalRandomVariateGenerator createNormalGenerator(double average, double standardDeviation) throws Exception {
        // The no-argument constructor must succeed first, so defaults of mean 1 and sd 1 are built
        // and then discarded.
        NormalRandomVariateGenerator nrv = new NormalRandomVariateGenerator();
        Map<String, IRandomParameterProvider> map = new HashMap<>();
        // The keys must be spelled exactly as in NormalRandomVariateGenerator's paramNames. With
        // average 100 and standardDeviation 2, draws centre on 100 with spread 2. A
        // standardDeviation of 0 or below is rejected by NormalDistribution, and nothing here
        // catches that.
        map.put("Average", new DefaulRandomParameterProvider(average));
        map.put("Standard Deviation", new DefaulRandomParameterProvider(standardDeviation));
        nrv.setAttributes(map);
        return nrv;
    }

    /**
     * The key is "Mean delay". On failure the stack trace is printed and null is returned.
     */
    public static ExponentialRandomVariateGenerator getExponentialGenerator(double mean) {
        try {
            // The map goes straight to the constructor, so no default instance is built first as
            // in createNormalGenerator.
            Map<String, IRandomParameterProvider> map = new HashMap<>();
            map.put("Mean delay", new DefaulRandomParameterProvider(mean));
            return new ExponentialRandomVariateGenerator(map);
        } catch (Exception ex) {
            // Reports to standard error rather than through Logger as the other failure paths do,
            // and callers must still check for null.
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * The field is assigned before initGenerators runs, because initGenerators writes through it.
     * The live map is returned, so callers' changes affect every later lookup.
     */
    public static Map<String, InstanceGenerator> getGenerators() {
        // The first call creates and fills the map. Every later call returns that same instance
        // without rebuilding it.
        if (generators == null) {
            generators = new HashMap<>();
            initGenerators();
        }
        return generators;
    }

    /**
     * Keys are case-sensitive. Each one equals the class name without "RandomVariateGenerator",
     * which is also what toString reports as the type. Every entry builds a fresh object, so
     * instances never share parameter maps or streams.
     */
    private static void initGenerators() {

        // Each entry stores only a factory, and no generator is built until newInstance is called.
        // A generator whose constructor throws therefore cannot stop the others from being
        // registered.
        generators.put("Burr", new InstanceGenerator() {
            @Override
            public RandomVariateGenerator newInstance() throws Exception {
                return new BurrRandomVariateGenerator();
            }
        });

        generators.put("Weibull", new InstanceGenerator() {
            @Override
            public RandomVariateGenerator newInstance() throws Exception {
                return new WeibullRandomVariateGenerator();
            }
        });

        generators.put("Cauchy", new InstanceGenerator() {
            @Override
            public RandomVariateGenerator newInstance() throws Exception {
                return new CauchyRandomVariateGenerator();
            }
        });

        generators.put("Geometric", new InstanceGenerator() {
            @Override
            public RandomVariateGenerator newInstance() throws Exception {
                return new GeometricRandomVariateGenerator();
            }
        });
        generators.put("GeneralizedPareto", new InstanceGenerator() {
            @Override
            public RandomVariateGenerator newInstance() throws Exception {
                return new GeneralizedParetoRandomVariateGenerator();
            }
        });

        generators.put("Beta", new InstanceGenerator() {
            @Override
            public RandomVariateGenerator newInstance() throws Exception {
                return new BetaRandomVariateGenerator();
            }
        });

        generators.put("Deterministic", new InstanceGenerator() {
            @Override
            public RandomVariateGenerator newInstance() throws Exception {
                return new DeterministicRandomVariateGenerator();
            }
        });
        generators.put("LogNormal", new InstanceGenerator() {
            @Override
            public RandomVariateGenerator newInstance() throws Exception {
                return new LogNormalRandomVariateGenerator();
            }
        });
        // Pearson6 passes null instead of a distribution name to setDistributionCharacteristics,
        // as Triangular does, unlike Normal.
        generators.put("Pearson6", new InstanceGenerator() {
            @Override
            public RandomVariateGenerator newInstance() throws Exception {
                return new Pearson6RandomVariateGenerator();
            }
        });
        generators.put("Binomial", new InstanceGenerator() {
            @Override
            public RandomVariateGenerator newInstance() throws Exception {
                return new BinomialRandomVariateGenerator();
            }
        });
        // getExponentialGenerator builds the same class directly from a "Mean delay" map rather
        // than going through this entry.
        generators.put("Exponential", new InstanceGenerator() {
            @Override
            public RandomVariateGenerator newInstance() throws Exception {
                return new ExponentialRandomVariateGenerator();
            }
        });

        generators.put("Triangular", new InstanceGenerator() {
            @Override
            public RandomVariateGenerator newInstance() throws Exception {
                return new TriangularRandomVariateGenerator();
            }
        });

        generators.put("Logistic", new InstanceGenerator() {
            @Override
            public RandomVariateGenerator newInstance() throws Exception {
                return new LogisticRandomVariateGenerator();
            }
        });

        generators.put("GeneralizedExtremeValue", new InstanceGenerator() {
            @Override
            public RandomVariateGenerator newInstance() throws Exception {
                return new GeneralizedExtremeValueRandomVariateGenerator();
            }
        });

        generators.put("Pareto", new InstanceGenerator() {
            @Override
            public RandomVariateGenerator newInstance() throws Exception {
                return new ParetoRandomVariateGenerator();
            }
        });

        generators.put("Nakagami", new InstanceGenerator() {
            @Override
            public RandomVariateGenerator newInstance() throws Exception {
                return new NakagamiRandomVariateGenerator();
            }
        });

        generators.put("Hypergeometric", new InstanceGenerator() {
            @Override
            public RandomVariateGenerator newInstance() throws Exception {
                return new HypergeometricRandomVariateGenerator();
            }
        });

        generators.put("DiscreteUniform", new InstanceGenerator() {
            @Override
            public RandomVariateGenerator newInstance() throws Exception {
                return new DiscreteUniformRandomVariateGenerator();
            }
        });

        // Uniform and DiscreteUniform are distinct keys backed by distinct classes.
        generators.put("Uniform", new InstanceGenerator() {
            @Override
            public RandomVariateGenerator newInstance() throws Exception {
                return new UniformRandomVariateGenerator();
            }
        });

        generators.put("Poisson", new InstanceGenerator() {
            @Override
            public RandomVariateGenerator newInstance() throws Exception {
                return new PoissonRandomVariateGenerator();
            }
        });

        // createNormalGenerator builds this class directly. This entry gives the defaults of mean
        // 1 and sd 1.
        generators.put("Normal", new InstanceGenerator() {
            @Override
            public RandomVariateGenerator newInstance() throws Exception {
                return new NormalRandomVariateGenerator();
            }
        });

        generators.put("F", new InstanceGenerator() {
            @Override
            public RandomVariateGenerator newInstance() throws Exception {
                return new FRandomVariateGenerator();
            }
        });

        generators.put("Erlang", new InstanceGenerator() {
            @Override
            public RandomVariateGenerator newInstance() throws Exception {
                return new ErlangRandomVariateGenerator();
            }
        });
        // The default here is 1 degree of freedom, as set in TRandomVariateGenerator.
        generators.put("T", new InstanceGenerator() {
            @Override
            public RandomVariateGenerator newInstance() throws Exception {
                return new TRandomVariateGenerator();
            }
        });

        generators.put("ChiSquare", new InstanceGenerator() {
            @Override
            public RandomVariateGenerator newInstance() throws Exception {
                return new ChiSquareRandomVariateGenerator();
            }
        });

        generators.put("LogLogistic", new InstanceGenerator() {
            @Override
            public RandomVariateGenerator newInstance() throws Exception {
                return new LogLogisticRandomVariateGenerator();
            }
        });

        // Rayleigh's default scale is 1, and each instance gets its own RandRijndael stream when
        // updateGenerator runs.
        generators.put("Rayleigh", new InstanceGenerator() {
            @Override
            public RandomVariateGenerator newInstance() throws Exception {
                return new RayleighRandomVariateGenerator();
            }
        });

        generators.put("Gamma", new InstanceGenerator() {
            @Override
            public RandomVariateGenerator newInstance() throws Exception {
                return new GammaRandomVariateGenerator();
            }
        });

        generators.put("Frechet", new InstanceGenerator() {
            @Override
            public RandomVariateGenerator newInstance() throws Exception {
                return new FrechetRandomVariateGenerator();
            }
        });
    }

    /**
     * Defers construction until lookup. newInstance may throw because every generator constructor
     * declares Exception.
     */
    private static interface InstanceGenerator {

        /**
         * Each implementation above constructs a new object per call and passes constructor
         * exceptions straight through to getRandomVariate.
         */
        RandomVariateGenerator newInstance() throws Exception;
    }

}
