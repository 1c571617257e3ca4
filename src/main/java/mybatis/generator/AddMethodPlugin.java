/*
 * MyBatis Generator plugin that adds hand-written methods to each generated base record class,
 * taken from table configuration properties. For each index from 0 to 19 it reads the properties
 * addMethod.<i>.annotation, .visibility, .signature and .body. generateMethod splits the signature
 * text into a return type, a name and parameters, builds a Method with the body lines, and adds
 * imports for every type it names.
 */
package mybatis.generator;

import java.util.List;

import org.mybatis.generator.api.IntrospectedTable;
import org.mybatis.generator.api.PluginAdapter;
import org.mybatis.generator.api.dom.java.FullyQualifiedJavaType;
import org.mybatis.generator.api.dom.java.JavaVisibility;
import org.mybatis.generator.api.dom.java.Method;
import org.mybatis.generator.api.dom.java.Parameter;
import org.mybatis.generator.api.dom.java.TopLevelClass;

import util.StringUtils;

public class AddMethodPlugin extends PluginAdapter {

    private static final String PREFIX_PROPERTY_NAME = "addMethod";
    /**
     * Indices from 0 to 19 are read. Gaps are allowed because unused indices are skipped, and
     * properties with a higher index are ignored.
     */
    private static final int MAX_ADDITIONAL_METHODS = 20;

    @Override
    public boolean validate(List<String> warnings) {
        // The plugin needs no plugin-level properties, so validation always succeeds.
        return true;
    }

    @Override
    public boolean modelBaseRecordClassGenerated(TopLevelClass topLevelClass, IntrospectedTable introspectedTable) {
        for (int i=0; i<MAX_ADDITIONAL_METHODS; i++) {
            String annotationKey = PREFIX_PROPERTY_NAME + "." + i + ".annotation";
            String visibilityKey = PREFIX_PROPERTY_NAME + "." + i + ".visibility";
            String signatureKey = PREFIX_PROPERTY_NAME + "." + i + ".signature";
            String bodyKey = PREFIX_PROPERTY_NAME + "." + i + ".body";

            String annotation = introspectedTable.getTableConfigurationProperty(annotationKey);
            String visibility = introspectedTable.getTableConfigurationProperty(visibilityKey);
            String signature = introspectedTable.getTableConfigurationProperty(signatureKey);
            String body = introspectedTable.getTableConfigurationProperty(bodyKey);

            // An index with neither a signature nor a body is treated as unused. The annotation
            // and visibility properties are optional.
            if (signature == null && body == null) continue;

            if (signature == null || body == null) {
                String tableName = introspectedTable.getTableConfiguration().getTableName();
                System.out.println(String.format("Error parsing configuration for table %s: All %s and %s must be defined.", tableName, signatureKey, bodyKey));
                // Returning false from modelBaseRecordClassGenerated tells MyBatis Generator not
                // to generate this class. Methods for lower indices were already added to
                // topLevelClass at this point.
                return false;
            }

            generateMethod(topLevelClass, annotation, visibility, signature, body);
        }
        return true;
    }

    private void generateMethod(TopLevelClass topLevelClass, String annotation, String visibility, String signature, String body) {
        System.out.print("Class " + topLevelClass.getType() + " generating method " + signature + " ...");

        // "String method(int a)" => "String", "method", "int a"
        signature = signature.trim();
        // The return type ends at the first space, so it must contain no spaces. For example,
        // "List<String> find(int id)" splits into return type "List<String>", name "find" and
        // parameters "int id".
        int returnTypeEndIndex = signature.indexOf(" ");
        String returnType = signature.substring(0, returnTypeEndIndex).trim();
        int parameterBeginIndex = signature.indexOf("(");
        String name = signature.substring(returnTypeEndIndex, parameterBeginIndex).trim();
        String parameterString = signature.substring(parameterBeginIndex + 1, signature.indexOf(")")).trim(); // might be empty

        // The text "void" becomes a null return type, which Method renders as void and addImports
        // ignores.
        FullyQualifiedJavaType javaType = returnType.equals("void") ? null : new FullyQualifiedJavaType(returnType);
        addImports(topLevelClass, javaType);

        Method method = new Method(name);
        if (annotation != null) method.addAnnotation(annotation);
        // The visibility text is upper-cased for the enum lookup, so "private" becomes PRIVATE.
        // Text that matches no JavaVisibility constant throws IllegalArgumentException. If no
        // visibility is given, PUBLIC is used.
        JavaVisibility javaVisibilty = (visibility != null) ? JavaVisibility.valueOf(visibility.toUpperCase()) : JavaVisibility.PUBLIC;
        method.setVisibility(javaVisibilty);
        method.setReturnType(javaType);

        if (!parameterString.isEmpty()) {
            // Parameters are split at commas, so a parameter type must not itself contain a comma.
            String[] parameterTypeNames = parameterString.split(",");
            for (String parameterTypeName : parameterTypeNames) {
                // The last space separates type from name, so "int id" gives type "int" and name
                // "id".
                int typeNameGapIndex = parameterTypeName.lastIndexOf(" ");
                String parameterType = parameterTypeName.substring(0, typeNameGapIndex);
                String parameterName = parameterTypeName.substring(typeNameGapIndex + 1);
                FullyQualifiedJavaType parameterJavaType = new FullyQualifiedJavaType(parameterType);
                Parameter parameter = new Parameter(parameterJavaType, parameterName);
                method.addParameter(parameter);

                addImports(topLevelClass, parameterJavaType);
            }
        }
        // The body text is split at newlines, and each part becomes one body line of the method.
        method.addBodyLines(StringUtils.parseAsList(body, "\n"));

        topLevelClass.addMethod(method);
        System.out.println("done.");
    }

    /**
     * Adds every import that the type reports as needed. A null type, used for a void return, adds
     * nothing.
     */
    public void addImports(TopLevelClass topLevelClass, FullyQualifiedJavaType javaType) {
        if (javaType == null) return;
        for (String typeName : javaType.getImportList()) {
            topLevelClass.addImportedType(new FullyQualifiedJavaType(typeName));
        }
    }
}
