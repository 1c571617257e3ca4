/*
 * Base class for command-line commands that work on a database. execute reads the hidden
 * environment argument, initializes that environment and stops with a ValidationException if it is
 * not reachable. It then opens a session with the configured executor type. Inside the session,
 * the subclass first reports validation messages and then reads or modifies data. Without the
 * commit option the work is rolled back; with it the work is committed. Either way a matching hook
 * runs afterwards, which subclasses may override.
 */
package input;

import input.validation.ValidationException;
import input.validation.ValidationUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.cli.Option;
import org.apache.ibatis.session.ExecutorType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import util.commandline.AbstractCommand;

public abstract class DatabaseCommand<T extends DatabaseSession> extends AbstractCommand {

    private static final Logger logger = LoggerFactory.getLogger(DatabaseCommand.class);

    private static final String ARGUMENT_ENVIRONMENT = "environment";

    private final DatabaseEnvironment<T> environment;
    private final ExecutorType executorType;

    public DatabaseCommand(String commandName, ExecutorType executorType, DatabaseEnvironment<T> environment) {
        super(commandName);
        this.executorType = executorType;
        this.environment = environment;

        addArgument(ARGUMENT_ENVIRONMENT);
        hideArgument(ARGUMENT_ENVIRONMENT);
    }

    /**
     * Subclasses that write data call this so the commit option exists. executeTransaction commits
     * only when this option is present.
     */
    protected final void addOptionCommit() {
        addOption(new Option(null, "commit", false, "Commits the changes to the database."));
    }

    protected final ExecutorType getExecutorType() {
        return executorType;
    }

    protected final DatabaseEnvironment<T> getEnvironment() {
        return environment;
    }

    @Override
    protected final void execute() throws Exception {
        String name = getArgumentValue(ARGUMENT_ENVIRONMENT);
        // The environment must be initialized with the given name before isValid and openSession
        // are used.
        environment.initialize(name);

        // Validate environment
        if (!environment.isValid()) throw new ValidationException(String.format("%s is not reachable.", name));

        logger.debug("Command line arguments " + Arrays.asList(getInputArguments()));
        executeTransaction(environment);
    }

    protected void executeTransaction(DatabaseEnvironment<T> environment) throws Exception {
        logger.debug("Starting transaction...");

        // Try-with-resources closes the session on every path. If executeInSession throws, the
        // exception skips commit, rollback and the finish hook, and the session is simply closed.
        try (T session = environment.openSession(this.executorType)) {

            if (!options.hasOption("commit")) {
                executeInSession(session);
                // The rollback discards whatever readOrModifyDatabase changed, so a run without
                // the commit option leaves the database as it was.
                session.rollback();

                logger.debug("Transaction successful.");
                readFinished();

            } else if (hasOption("commit")) {
                executeInSession(session);
                session.commit();

                logger.info("Committed transaction successfully.");
                commitFinished();

            } else {
                executeInSession(session);
                session.rollback();

                logger.info("Rollback transaction. Dryrun successful.");
                dryrunFinished();
            }
        }
    }

    /**
     * Validation runs in the same session before any change is made. The collected messages are
     * checked before readOrModifyDatabase is reached.
     */
    protected final void executeInSession(T session) throws Exception {
        List<String> messages = new ArrayList<>();
        validateAgainstDatabase(session, messages);
        ValidationUtils.throwExceptionIfNotEmpty(messages);
        readOrModifyDatabase(session);
    }

    /**
     * Reports each problem by appending a message to messages.
     */
    protected abstract void validateAgainstDatabase(T session, List<String> messages) throws Exception;

    protected abstract void readOrModifyDatabase(T session) throws Exception;

    /**
     * Called only after a successful commit. The other two hooks are called after the matching
     * rollback branches. All three do nothing by default.
     */
    protected void commitFinished() { }

    protected void dryrunFinished() { }

    protected void readFinished() { }
}
