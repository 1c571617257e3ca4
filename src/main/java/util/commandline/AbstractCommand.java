/*
 * Base for command-line commands: subclasses declare positional arguments and options in their
 * constructor, then run parses args with Commons CLI, checks the positional count and calls
 * execute. The parse result is stored in a field that the getters read, so hasOption and
 * getArgumentValue work only after run has parsed successfully. On a parse error the message and a
 * usage line go to standard output, and execute is skipped.
 */
package util.commandline;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.commons.cli.help.HelpFormatter;

/**
 * A command line command with required positional arguments, in the order added, and options.
 */
public abstract class AbstractCommand {

    protected final Options options = new Options();

    private final String commandName;
    /**
     * Order matters: getArgumentValue maps a name to its position in this list, so the first added
     * name reads the first positional value.
     */
    private final List<String> argumentNames = new ArrayList<>();
    /**
     * Hidden names are left out of the usage syntax but are still required and counted.
     */
    private final Set<String> hiddenArgumentNames = new HashSet<>();
    private String[] inputArguments;
    private CommandLine commandLine;

    public AbstractCommand(String commandName) {
        this.commandName = commandName;
    }

    protected void addArgument(String name) {
        argumentNames.add(name);
    }

    protected void hideArgument(String name) {
        hiddenArgumentNames.add(name);
    }

    protected void addOption(Option option) {
        options.addOption(option);
    }

    protected boolean hasOption(String name) {
        return commandLine.hasOption(name);
    }

    protected String getArgumentValue(String name) {
        // A name that was never added gives index -1, and get then throws
        // IndexOutOfBoundsException.
        return commandLine.getArgList().get(argumentNames.indexOf(name));
    }

    protected String[] getInputArguments() {
        return inputArguments;
    }

    protected abstract void execute() throws Exception;

    /**
     * Prints the error and the usage instead of executing when the arguments do not parse.
     */
    public void run(String[] args) throws Exception {
        inputArguments = args;
        try {
            commandLine = new DefaultParser().parse(options, args);
            // Commons CLI leaves positional values in getArgList, and a count mismatch is reported
            // like any other parse error, for example "Expected 2 arguments, got 1."
            if (commandLine.getArgList().size() != argumentNames.size())
                throw new ParseException(String.format("Expected %d arguments, got %d.", argumentNames.size(), commandLine.getArgList().size()));
        } catch (ParseException e) {
            System.out.println(e.getMessage());
            printUsage();
            return;
        }
        execute();
    }

    private void printUsage() throws IOException {
        StringBuilder syntax = new StringBuilder(commandName);
        for (String argumentName : argumentNames) {
            if (!hiddenArgumentNames.contains(argumentName)) syntax.append(" <").append(argumentName).append(">");
        }
        // With autoUsage set, the formatter appends the options, such as [--commit], to the syntax
        // built above.
        HelpFormatter.builder().setShowSince(false).get().printHelp(syntax.toString(), null, options, null, true);
    }
}
