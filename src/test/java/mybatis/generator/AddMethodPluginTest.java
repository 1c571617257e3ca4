/*
 * Runs MyBatis Generator in memory on the example generator configuration and inspects the
 * generated Person model source. generateModel can splice extra property elements into the table
 * element, which lets tests vary the addMethod settings. The tests expect two added methods with
 * their import. They also expect no Person.java when a method has a signature but no body, and
 * IllegalArgumentException for an unknown visibility.
 */
package mybatis.generator;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.mybatis.generator.api.GeneratedJavaFile;
import org.mybatis.generator.api.MyBatisGenerator;
import org.mybatis.generator.config.Configuration;
import org.mybatis.generator.config.xml.ConfigurationParser;
import org.mybatis.generator.internal.DefaultShellCallback;

/**
 * Runs MyBatis Generator on the example configuration, without writing files.
 */
class AddMethodPluginTest {

    private static String generateModel(Map<String, String> extraTableProperties) throws Exception {
        String xml;
        try (InputStream inputStream = AddMethodPluginTest.class.getResourceAsStream("/example/generatorConfig.xml")) {
            xml = new String(inputStream.readAllBytes(), StandardCharsets.UTF_8);
        }
        StringBuilder properties = new StringBuilder();
        // Each entry becomes one property element, for example addMethod.3.visibility=hidden gives
        // <property name="addMethod.3.visibility" value="hidden"/>. Values are inserted as they
        // are, so they must not contain quotes or angle brackets.
        extraTableProperties.forEach((name, value) -> properties.append(String.format("<property name=\"%s\" value=\"%s\"/>", name, value)));
        List<String> warnings = new ArrayList<>();
        // Every closing table tag gets the same properties. The warnings list collects parser and
        // generator warnings, but no test checks it.
        Configuration configuration = new ConfigurationParser(warnings).parseConfiguration(new StringReader(xml.replace("</table>", properties + "</table>")));

        MyBatisGenerator generator = new MyBatisGenerator(configuration, new DefaultShellCallback(true), warnings);
        // No progress callback, all contexts and all tables, with writeFiles false so the sources
        // stay in memory.
        generator.generate(null, null, null, false);
        // Returns null when no Person.java was generated, which signatureWithoutBodyStopsTheClass
        // relies on.
        return generator.getGeneratedJavaFiles().stream()
                .filter(file -> file.getFileName().equals("Person.java"))
                .map(GeneratedJavaFile::getFormattedContent)
                .findFirst().orElse(null);
    }

    @Test
    void generatedModelHoldsAddedMethods() throws Exception {
        String model = generateModel(Map.of());

        assertTrue(model.contains("import java.util.List;"));
        assertTrue(model.contains("    @SuppressWarnings(\"unused\")\n"
                + "    public boolean hasName(List<String> names) {\n"
                + "        String fullName = firstName + \" \" + lastName;\n"
                + "        return names.contains(fullName);\n"
                + "    }"), model);
        assertTrue(model.contains("    protected String getFullName() {\n"
                + "        return firstName + \" \" + lastName;\n"
                + "    }"), model);
    }

    @Test
    void signatureWithoutBodyStopsTheClass() throws Exception {
        // A signature with no body is expected to suppress the whole Person class instead of
        // throwing.
        assertNull(generateModel(Map.of("addMethod.5.signature", "void reset()")));
    }

    @Test
    void unknownVisibilityIsAnError() {
        assertThrows(IllegalArgumentException.class, () -> generateModel(Map.of("addMethod.3.visibility", "hidden")));
    }
}
