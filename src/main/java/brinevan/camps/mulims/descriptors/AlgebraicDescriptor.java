package brinevan.camps.mulims.descriptors;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openscience.cdk.CDKConstants;
import org.openscience.cdk.exception.CDKException;
import org.openscience.cdk.interfaces.IAtomContainer;
import org.openscience.cdk.interfaces.IChemObjectBuilder;
import org.openscience.cdk.math.Vector;
import org.openscience.cdk.protein.data.PDBAtom;
import org.openscience.cdk.qsar.DescriptorSpecification;
import org.openscience.cdk.qsar.DescriptorValue;
import org.openscience.cdk.qsar.IMolecularDescriptor;
import org.openscience.cdk.qsar.result.DoubleArrayResult;
import org.openscience.cdk.qsar.result.IDescriptorResult;

import brinevan.camps.mulims.descriptors.result.AlgebraicDescriptorResult;
import brinevan.camps.mulims.local.LocalSymbolTool;
import brinevan.camps.mulims.local.LocalType;
import brinevan.camps.mulims.math.Matrix;
import brinevan.camps.mulims.matrices.MatrixGenerator;
import brinevan.camps.mulims.matrices.MatrixType;
import brinevan.camps.mulims.matrices.cutoff.Cutoff;
import brinevan.camps.mulims.matrices.cutoff.CutoffConfiguration;
import brinevan.camps.mulims.matrices.cutoff.CutoffFactory;
import brinevan.camps.mulims.metrics.Metric;
import brinevan.camps.mulims.properties.AminoAcidProperties;
import brinevan.camps.mulims.properties.AminoAcidProperty;
import brinevan.camps.mulims.properties.AtomProperties;
import brinevan.camps.mulims.properties.AtomProperty;
import brinevan.camps.mulims.properties.PropertyTool;
import brinevan.camps.mulims.properties.PropertyVector;

/**
 * This an algebraic form base class for all molecular descriptors. The difference between the kind of algebraic forms are the 
 * Nuples Type used and the computation of the LOVIS Vector.
 *
 *
 */

public abstract class AlgebraicDescriptor implements IMolecularDescriptor, Comparable, Cloneable {

    /**
     * The processor number that uses the thread.
     */
    protected int processor;

    /**
     * Calculates the algebraic descriptor of a matrix order range.
     */
    protected  String orderRange;
    /**
     * Index of the nuples type used (-1 none).
     */
    protected int nuplesIndex=-1;
    /**
     * Create a cutoff considering all values?
     */
    protected boolean cutOffAll;
    /**
     * *
     * Computed Cutoff?
     */
    protected Cutoff cutoff;
    /**
     *
     * cutoff parameters
     */
    protected CutoffConfiguration cutoffConfig;
    /**
     * Calculates using the distance-center.
     */
    protected boolean isDistanceCenter;
    /**
     * Writes a report of the computation to a file.
     */
    protected boolean isShowReport;
    /**
     * type of the geometric matrices (atom/atom (true) or aminoacid atom (false)).
     */
    protected boolean isAtomBased=true;
    /**
     * The amino acid properties of this processor.
     */
    protected AminoAcidProperties aminoProperty;
    /**
     * The atom properties of this processor.
     */
    protected AtomProperties atomProperty;
    /**
     * Amino acid property Map.
     */
    protected AminoAcidProperty x;
    /**
     * Atom property Map.
     */
    protected AtomProperty x1;
    /**
     * Amino acid property Map.
     */
    protected AminoAcidProperty y;
    /**
     * Atom property Map.
     */
    protected AtomProperty y1;

    /**
     * Contains a value for every atom in the molecule based on an amino acid property map.
     */
    protected PropertyVector propertyVectorX;
    /**
     * Contains a value for every atom in the molecule based on an amino acid property map.
     */
    protected PropertyVector propertyVectorY;
    /**
     * The metric used in the Mulims.
     */
    protected Metric metric;
    /**
     * The MulimsType used in the descriptor.
     */
    protected MuLiMsType mulimsValue;
    /**
     * Matrix generator container.
     */
    protected MatrixGenerator matrixContainer;
    /**
     * The type of the matrix.
     */
    protected MatrixType matrixType;
    /**
     * The matrix number (used for sorting descriptors).
     */
    protected int matrixNumber;
    /**
     * A double array with the LOVIS Vector for every atom.
     */
    protected double lovisArray[];
    /**
     * Type of local operation.
     */
    protected LocalType localType;
    /**
     * The final result (value).
     */
    protected DescriptorValue descriptorValue;
    /**
     * The buffer writer used to write the reports.
     */
    protected BufferedWriter bufferWriter;
    /**
     * A simple string that is used as line break when writing the report file.
     */
    protected String breakLine = "\r\n";
    /*
    parameters for all
     */
    /**
     * parameter names array
     */
    private static String[][] paramNames;
    /**
     * parameter types array
     */
    private static Object[][] paramTypes;
    /**
     * An array of amino acid properties, one per process.
     */
    private static AminoAcidProperties[] aminoProperties;
    /**
     * An array of atom properties, one per process.
     */
    private static AtomProperties[] atomProperties;
    /**
     * Stores all values for every atom for all matrix orders
     */
	protected AlgebraicDescriptorResult arrayResult;
    /**
     * The symbol used as desciptor name
     */
    protected String name = "";
    /**
     * The spec ref end.
     */
    protected String specRefEnd;
     /**
     * Report path
     */
    protected String fullpath;
    /**
     * The spec ref (always the same)
     */
    protected final String specRef = "http://www.blueobelisk.org/ontologies/chemoinformatics-algorithms/#";

    /**
     * Default constructor.
     */
    public AlgebraicDescriptor() {
    }

    /**
     * Constructor with parameters.
     *
     * @param formR
     * @param matrixR
     * @param comb
     * @param localType
     * @param mulimsValue
     */
    public AlgebraicDescriptor(AlgebraicDescriptorType formR, MatrixType matrixR, Object[] comb, LocalType localType, MuLiMsType mulimsValue) {
        this.mulimsValue = mulimsValue;
        this.matrixType = matrixR;
        // comb must hold four entries in the order amino X, atom X, amino Y, atom Y; a null comb
        // leaves x null and the name building below then fails on x.equals.
        x = (AminoAcidProperty) ((comb != null) ? comb[0] : null);
        x1 = (AtomProperty) ((comb != null) ? comb[1] : null);
        y = (AminoAcidProperty) ((comb != null) ? comb[2] : null);
        y1 = (AtomProperty) ((comb != null) ? comb[3] : null);
        this.localType = localType;
        this.matrixNumber = matrixR.ordinal();

        // The name is built as tokens joined by "_" (form, "NC", matrix, local, properties);
        // getDescriptorNames splits on "_" and reads tags 0, 2, 3 and 4, so the token order here
        // must stay fixed.
        name=DescriptorTool.getDescriptorSymbol(formR)+"_NC_";
        name+=MatrixGenerator.getMatrixSymbol(matrixR)+"_";
        name+=LocalSymbolTool.getAcronymAccordingToLocal(localType)+"_";

        // When X is the unit property or X equals Y, only the Y acronym is used, so x1 is not
        // shown in the name in that case.
        if (x.equals(AminoAcidProperty.unit) || y.equals(x)) {
           name+=PropertyTool.getAcronymAccordingToAminoAcidProperty(y);
        } else {
            name+=PropertyTool.getAcronymAccordingToAminoAcidProperty(x);
            name = (x1 == null) ? name : name + "-" + PropertyTool.getAcronymAccordingToAtomProperty(x1) ;
            name = (y.equals(AminoAcidProperty.unit)) ? name : name + "-" + PropertyTool.getAcronymAccordingToAminoAcidProperty(y);
        }
        // The atom Y acronym is appended only when it is present and is not the unit property.
        if ((y1 != null) && (y1 != AtomProperty.unit)) {
           name+="-" + PropertyTool.getAcronymAccordingToAtomProperty(y1);
        }
    } 

    public MatrixType getMatrixType() {
        return this.matrixType;
    }

    /**
     * Gets the matrix number.
     *
     * @return the matrix number.
     */
    public int getMatrixNumber() {
        return this.matrixNumber;
    }

    /**
     * Gets the string that is used as line break when writing the report file.
     *
     * @return A String with a break line.
     */
    public String getBreakLine() {
        return this.breakLine;
    }

    /**
     * Gets the final result (value) of the AbstractDescriptor.
     *
     * @return the DescriptorValue with the result of the descriptor.
     */
    public DescriptorValue getDescriptorValue() {
        return descriptorValue;
    }

    public DescriptorSpecification getSpecification() {
        return new DescriptorSpecification(this.specRef +this.specRefEnd,
                this.getClass().getName(),
                "$Id$",
                "The Chemistry Development Kit");
    }

    /**
     * Nothing to set up: the descriptor builds no chemical objects of its own.
     */
    @Override
    public void initialise(IChemObjectBuilder builder) {
    }

    public IDescriptorResult getDescriptorResultType() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Each processor has its own row in the static arrays, so threads with different processor
     * numbers do not overwrite each other; createGlobalVariables must run first or paramNames is
     * null.
     */
    public String[] getParameterNames() {
        paramNames[processor][0] = "is cutoff all";
        paramNames[processor][1] = "order range";
        paramNames[processor][2] = "is distance-center";
        paramNames[processor][3] = "is show report";
        paramNames[processor][4] = "report path";
        paramNames[processor][5] = "isAtomBased";
        paramNames[processor][6] = "nuplesIndex";
        paramNames[processor][7] = "MuLiMs Type";
        return paramNames[processor];
    }

    /**
     * The name argument is ignored; this returns the whole row of current values, the same as
     * getParameters.
     */
    public Object getParameterType(String name) {
        paramTypes[processor][0] = this.cutOffAll;
        paramTypes[processor][1] = this.orderRange;
        paramTypes[processor][2] = this.isDistanceCenter;
        paramTypes[processor][3] = this.isShowReport;
        paramTypes[processor][4] = this.fullpath;
        paramTypes[processor][5] = this.isAtomBased;
        paramTypes[processor][6] = this.nuplesIndex;
        paramTypes[processor][7] = this.mulimsValue;
        return paramTypes[processor];
    }

    /**
     * Order is fixed: cutoff-all, order range, distance-center, report flag, report path, atom
     * based, nuples index, MuLiMs type. A wrong type throws ClassCastException, and a null Boolean
     * or Integer throws on unboxing.
     */
    @Override
    public void setParameters(Object[] params) throws CDKException {
        if (params.length != 8) {
            throw new CDKException("Algebraic Form expects 8 parameters");
        }
        this.cutOffAll = (Boolean) params[0];
        this.orderRange = (String) params[1];
        this.isDistanceCenter = (Boolean) params[2];
        this.isShowReport = (Boolean) params[3];
        this.fullpath = (String) params[4];
        this.isAtomBased = (Boolean) params[5];
        this.nuplesIndex = (Integer) params[6];
        this.mulimsValue = (MuLiMsType) params[7];
    }

    /**
     * The returned array is a copy of the per-processor row, so a later call on the same processor
     * leaves values a caller still holds unchanged.
     */
    public Object[] getParameters() {
        paramTypes[processor][0] = this.cutOffAll;
        paramTypes[processor][1] = this.orderRange;
        paramTypes[processor][2] = this.isDistanceCenter;
        paramTypes[processor][3] = this.isShowReport;
        paramTypes[processor][4] = this.fullpath;
         paramTypes[processor][5] = this.isAtomBased;
        paramTypes[processor][6] = this.nuplesIndex;
        paramTypes[processor][7] = this.mulimsValue;

        return paramTypes[processor].clone();
    }

    public String[] getDescriptorNames() {

        // Cutoff-all takes precedence over a configured cutoff; with neither, no cutoff text is
        // added.
        String cutOff = "";
        if (this.cutOffAll) {
            cutOff = "_KA_";
        } else if (this.cutoff != null) {
            cutOff =cutoff.toString();
        }
        String diagonal = (this.isDistanceCenter) ? "_o" : "";
        String[]  tags= name.split("_");
        int maxOrder = getMatrixOrder();
        
        
        // The order suffix counts up from min, e.g. range "2,4" gives suffixes 2, 3, 4.
        int min=Integer.parseInt(orderRange.split(",")[0]);
        String[] namesArray = new String[maxOrder];
        for (int i = 0; i < namesArray.length; i++) {
        	// An exception while building one name is swallowed and leaves that entry null.
        	try{
            if (this.metric != null) {
                namesArray[i] = tags[0] + "_" + this.metric.getSymbol().toUpperCase() + "_" + tags[2] + (min++) + diagonal + "_" + tags[3] +cutOff + tags[4] + "_" + this.mulimsValue.toString();
            } else {

            	 namesArray[i] = tags[0] + "_" + tags[2] + (min++)+ diagonal + "_" + tags[3] + cutOff +tags[4] + "_" + this.mulimsValue.toString();
            }
        	}catch(Exception ex){
        		
        	}
        }
        return namesArray;
       
    }

    public Metric getMetric() {
        return metric;
    }

    public void setMatrixType(MatrixType matrixType) {
        this.matrixType = matrixType;
    }

    public void setMetric(Metric metric) {
        this.metric = metric;
    }

    public void setCutoff(CutoffConfiguration config) {
        this.cutoffConfig = config;
        this.cutoff=CutoffFactory.getCutoff(config);
    }

    /**
     * Gets all the values for every atom based on matrix order. Also returns the final result.
     *
     * @return
     */
    public AlgebraicDescriptorResult getArrayResult() {
        return arrayResult;
    }

    /**
     * This is a global place when all threads have access to store variables.
     *
     * @param processors The number of processor used in the descriptor thread pool.
     */
    public static void createGlobalVariables(int processors,int dim) { 
    	// The arrays are rebuilt only when the processor count changes; with an equal count the
    	// existing rows are kept. dim is not used.
    	if(paramNames!=null && paramNames.length!=processors){	
    		for(int i=0;i<paramNames.length;i++){
    			paramNames[i]=null;
    			paramTypes[i]=null;
    		}
    		paramNames=null;
    		paramTypes=null;
    	}
    	if (paramNames == null) {
            paramNames = new String[processors][];
            paramTypes = new Object[processors][];
            for (int i = 0; i < processors; i++) {
                paramNames[i] = new String[8];
                paramTypes[i] = new Object[8];
            }
        }
    }

    /**
     * Creates the amino acid/atom properties, one per processor.
     *
     * @param processors int
     * @throws java.io.IOException
     */
    public static void readProperties(int processors) throws IOException {
        // Properties must be read before initialize, which indexes these arrays by processor
        // number.
        aminoProperties = new AminoAcidProperties[processors];
        atomProperties = new AtomProperties[processors];
        for (int i = 0; i < processors; i++) {
            aminoProperties[i] = new AminoAcidProperties();
            atomProperties[i] = new AtomProperties();
        }
    }

    /**
     * Releases the amino acid/atom properties of all processors.
     */
    public static void destroyProperties() {
        if (aminoProperties != null) {
            aminoProperties = null;
        }
        if (atomProperties != null) {
            atomProperties = null;
        }
    }

    /**
     * Computes the descriptor for the container.
     *
     * @param container
     * @return The descriptor value.
     */
    @Override
    public DescriptorValue calculate(IAtomContainer container) {

			// The report file is named from the container title and the first descriptor name; if
			// opening fails, the result is NaN values, as when the property vectors fail.
			if (isShowReport)
			{
				try
				{
					String title = container.getProperty(CDKConstants.TITLE);

					String name = this.getDescriptorNames()[0];
					String path = fullpath + title + "_" + name;
					bufferWriter = new BufferedWriter(new FileWriter(path));
				} 
				catch (IOException ex) 
				{
					Logger.getLogger(AlgebraicDescriptorDuples.class.getName()).log(Level.SEVERE, null, ex);
					return getDummyDescriptorValue(new CDKException("problem opening report file:" + ex));
				}
			}

            //generate the matrix following every specification
            matrixContainer.generateMatrix(container, isDistanceCenter, isAtomBased, mulimsValue, metric, cutoff);

            //calculates the property vectors
            try {
                // Any failure building the property vectors gives a result of NaN values, one per
                // descriptor name, instead of throwing.
                calculatePropertyVectors(container);
            } catch (Exception e) {
                e.printStackTrace();
                if (isShowReport) {
                    try {
                        bufferWriter.close();
                    } catch (IOException ex) {
                        Logger.getLogger(AlgebraicDescriptorDuples.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                return getDummyDescriptorValue(new CDKException("problem computing property vector:" + e));
            }

			arrayResult = new AlgebraicDescriptorResult();

        try {
            calculateDescriptor(container);
        } finally {
				// The duples subclass already closes the writer in calculateDescriptor; close on
				// an already closed BufferedWriter has no effect. A failed pass closes it too.
				if (isShowReport)
				{
					try
					{
						bufferWriter.close();
						bufferWriter = null;
					} 
					catch (IOException ex) {
						Logger.getLogger(AlgebraicDescriptorDuples.class.getName()).log(Level.SEVERE, null, ex);
					}
				}
        }
				
			return (new DescriptorValue(getSpecification(), getParameterNames(),
                    getParameters(), arrayResult, getDescriptorNames()));
    }

    /**
     * You must initialize the processor number.
     *
     * @param number The number of the processor
     */
    public final void initialize(int number) {
        // The processor number selects this thread's matrix generator state and property tables;
        // it must be set before calculate.
        processor = number;
        matrixContainer.initialize(processor);
        aminoProperty = aminoProperties[processor];
        atomProperty = atomProperties[processor];
    }

    /**
     * Releases the computed values of this descriptor.
     */
    public void destroy() {
        lovisArray = null;
		arrayResult=null;
        if (propertyVectorX != null) {
            propertyVectorX.destroy();
            propertyVectorX = null;
        }
        if (propertyVectorY != null) {
            propertyVectorY.destroy();
            propertyVectorY = null;
        }
    }

    /**
     * Computes the algebraic form for a given molecule.
     *
     * @param container
     */
    abstract void calculateDescriptor(IAtomContainer container);

    /**
     *
     * calcular vectores
     *
     * @param container
     * @throws java.lang.Exception
     */
    protected void calculatePropertyVectors(IAtomContainer container) throws Exception {
        //calcula los dos vectores de propiedades
        propertyVectorX = PropertyTool.getAminoAcidPropertyVector(aminoProperty, atomProperty, x, x1, container);
        propertyVectorY = PropertyTool.getAminoAcidPropertyVector(aminoProperty, atomProperty, y, y1, container);
        if (isShowReport) {
            try {
            	if(metric!=null)
            		bufferWriter.write("Metric used: "+metric.toString() + this.breakLine + this.breakLine);
                bufferWriter.write("Property Vector X" + this.breakLine);
                printVector(propertyVectorX, container, bufferWriter);
                bufferWriter.write("Property Vector Y" + this.breakLine);
                printVector(propertyVectorY, container, bufferWriter);
            } catch (Exception e) {
            }
        }
    }

    /**
     * The first line lists atom labels (residue.symbol, then 1-based index); the second lists the
     * vector values in the same order. An empty container fails at index -1.
     */
    protected void printVector(Vector v, IAtomContainer container, BufferedWriter bufferedWriter) throws IOException {
        PDBAtom atom;
        int length = container.getAtomCount() - 1;
        bufferedWriter.write("[ ");
        for (int i = 0; i < container.getAtomCount() - 1; i++) {
            atom = (PDBAtom) container.getAtom(i);
            bufferedWriter.write((atom.getResName() + "." + atom.getSymbol() + (1 + container.getAtomNumber(container.getAtom(i))) + "; "));
        }
        atom = (PDBAtom) container.getAtom(length);
        bufferedWriter.write((atom.getResName() + "." + atom.getSymbol() + (1 + container.getAtomNumber(container.getAtom(length))) + " ]" + this.breakLine));
        bufferedWriter.write("[ ");
        for (int i = 0; i < container.getAtomCount() - 1; i++) {
            bufferedWriter.write((v.vector[i] + "; "));
        }
        bufferedWriter.write((v.vector[length] + " ]" + this.breakLine + this.breakLine));

    }

    protected void printMatrix(Matrix m, IAtomContainer container, BufferedWriter bufferedWriter) throws IOException {
        PDBAtom atom;
        int i = 0;
        int j = 0;
        // length is the last index, so the last element of each row is written with a closing
        // bracket instead of a separator.
        int length = container.getAtomCount() - 1;
        bufferedWriter.write("[ ");
        while (i < length) {
            atom = (PDBAtom) container.getAtom(i);
            bufferedWriter.write((atom.getResName() + "." + atom.getSymbol() + (1 + container.getAtomNumber(container.getAtom(i))) + "; "));
            i++;
        }
        atom = (PDBAtom) container.getAtom(length);
        bufferedWriter.write((atom.getResName() + "." + atom.getSymbol() + (1 + container.getAtomNumber(container.getAtom(length))) + " ]" + this.breakLine));
        i = 0;
        while (i <= length) {
            atom = (PDBAtom) container.getAtom(i);
            bufferedWriter.write((atom.getResName() + "." + atom.getSymbol() + (1 + container.getAtomNumber(container.getAtom(i))) + "[ "));
            j = 0;
            while (j < length) {
                bufferedWriter.write((m.matrix[i][j] + "; "));
                ++j;
            }
            bufferedWriter.write((m.matrix[i][length] + " ]" + this.breakLine));
            ++i;
        }
        bufferedWriter.write(this.breakLine);
    }

    /**
     * Each descriptor name gets NaN, so the result length still matches the names.
     */
    protected final DescriptorValue getDummyDescriptorValue(Exception e) {
        int ndesc = getDescriptorNames().length;
        DoubleArrayResult results = new DoubleArrayResult(ndesc);
        for (int i = 0; i < ndesc; i++) {
            results.add(Double.NaN);
        }
        return (new DescriptorValue(getSpecification(), getParameterNames(),
                getParameters(), results, getDescriptorNames(), e));
    }

    /**
     * A single order gives 1. Otherwise the result is the count of integers from min to max
     * inclusive, e.g. "-2,3" gives 2+3+1 = 6, and "-5,-2" gives 5-2+1 = 4.
     */
    private int getMatrixOrder() {
    	if(!orderRange.contains(","))
    		return 1;
        int min = Integer.parseInt(orderRange.split(",")[0]);
        int max = Integer.parseInt(orderRange.split(",")[1]);
        if(min>=0&&max>=0)
        	return max-min+1;
        if(min<0&&max>=0)
        	return Math.abs(min)+max+1;
        return Math.abs(min)-Math.abs(max)+1;
       
    }

    /**
     * CompareTo override, used to sort descriptors according to the matrix number.
     *
     * @param o
     * @return
     */
    @Override
    public int compareTo(Object o) {
        // Descriptors are ordered by the ordinal of their matrix type only; different descriptors
        // on the same matrix compare as equal.
        if (((AlgebraicDescriptor) o).getMatrixNumber() > matrixNumber) {
            return -1;
        }
        if (((AlgebraicDescriptor) o).getMatrixNumber() < matrixNumber) {
            return 1;
        }
        return 0;
    }

    /**
     * Clones the Algebraic Form
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // The clone is shallow, so clones share the matrix generator, property vectors and result
        // objects.
        return super.clone();
    }

}
