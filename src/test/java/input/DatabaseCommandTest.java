/*
 * Drives DatabaseCommand end to end against the in-memory database and records which hooks run, in
 * order. Each test counts stored notes in a separate session before and after run, so only
 * committed changes show. The tests expect validate, then modify, then one finished hook: commit
 * with --commit, dryrun without it, and read when the command offers no --commit option.
 * Validation messages and unreachable environments must throw ValidationException before any later
 * step. Bad arguments must print the usage and run nothing.
 */
package input;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.session.ExecutorType;
import org.junit.jupiter.api.Test;

import example.NoteSession;
import input.validation.ValidationException;

class DatabaseCommandTest {

    /**
     * Inserts a note and records each step that DatabaseCommand calls.
     */
    private static class RecordingCommand extends DatabaseCommand<NoteSession> {

        /**
         * Messages that validateAgainstDatabase adds on each call. A non-empty list makes
         * validation fail.
         */
        private final List<String> messages;
        /**
         * Names of the hooks in call order, compared against expected lists by the tests.
         */
        private final List<String> steps = new ArrayList<>();

        RecordingCommand(String configResource, boolean offerCommit, List<String> messages) {
            super("record", ExecutorType.SIMPLE, new DatabaseEnvironment<>(configResource, NoteSession::new));
            this.messages = messages;
            // Without this the command has no --commit option at all, which the tests expect to
            // end in the read hook.
            if (offerCommit) addOptionCommit();
        }

        RecordingCommand(boolean offerCommit) {
            // Defaults to the in-memory configuration and no validation messages.
            this("mybatis-memory.xml", offerCommit, List.of());
        }

        @Override
        protected void validateAgainstDatabase(NoteSession session, List<String> messages) {
            steps.add("validate");
            messages.addAll(this.messages);
        }

        @Override
        protected void readOrModifyDatabase(NoteSession session) {
            session.getNoteDAO().insert("recorded");
            steps.add("modify");
        }

        @Override
        protected void commitFinished() {
            steps.add("commit");
        }

        @Override
        protected void dryrunFinished() {
            steps.add("dryrun");
        }

        @Override
        protected void readFinished() {
            steps.add("read");
        }
    }

    private static int storedNotes() throws Exception {
        DatabaseEnvironment<NoteSession> environment = new DatabaseEnvironment<>("mybatis-memory.xml", NoteSession::new);
        // "memory" names the environment inside mybatis-memory.xml.
        environment.initialize("memory");
        try (NoteSession session = environment.openSession(ExecutorType.SIMPLE)) {
            return session.getNoteDAO().count();
        }
    }

    private static int changedNotes(RecordingCommand command, String... args) throws Exception {
        int before = storedNotes();
        command.run(args);
        // For example, 4 notes before and 5 after gives 1.
        return storedNotes() - before;
    }

    @Test
    void dryRunRollsBack() throws Exception {
        RecordingCommand command = new RecordingCommand(true);
        // The single positional argument is the environment name.
        assertEquals(0, changedNotes(command, "memory"));
        assertEquals(List.of("validate", "modify", "dryrun"), command.steps);
    }

    @Test
    void commitKeepsTheChange() throws Exception {
        RecordingCommand command = new RecordingCommand(true);
        assertEquals(1, changedNotes(command, "memory", "--commit"));
        assertEquals(List.of("validate", "modify", "commit"), command.steps);
    }

    @Test
    void commandWithoutCommitOptionRollsBackAndReads() throws Exception {
        RecordingCommand command = new RecordingCommand(false);
        assertEquals(0, changedNotes(command, "memory"));
        assertEquals(List.of("validate", "modify", "read"), command.steps);
    }

    @Test
    void validationMessagesStopTheWorkTogether() {
        RecordingCommand command = new RecordingCommand("mybatis-memory.xml", true, List.of("first", "second"));
        ValidationException e = assertThrows(ValidationException.class, () -> command.run(new String[] {"memory", "--commit"}));
        assertEquals("first" + System.lineSeparator() + "second", e.getMessage());
        assertEquals(List.of("validate"), command.steps);
    }

    @Test
    void unreachableEnvironmentFailsBeforeASessionOpens() {
        // Each name must fail the reachability check with the same message before any hook runs.
        for (String name : new String[] {"offline", "unknown"}) {
            RecordingCommand command = new RecordingCommand("example/mybatis-config.xml", true, List.of());
            ValidationException e = assertThrows(ValidationException.class, () -> command.run(new String[] {name}));
            assertEquals(name + " is not reachable.", e.getMessage());
            assertEquals(List.of(), command.steps);
        }
    }

    @Test
    void missingArgumentPrintsUsageWithoutEnvironmentAndRunsNothing() throws Exception {
        RecordingCommand command = new RecordingCommand(true);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The usage goes to System.out, so it is captured here and restored in finally even if run
        // throws.
        System.setOut(new PrintStream(printed, true));
        try {
            command.run(new String[] {});
        } finally {
            System.setOut(out);
        }
        // The expected text shows the command name followed only by the option, because the
        // environment argument is hidden from the syntax.
        assertTrue(printed.toString().contains("usage:  record [--commit]"), printed.toString());
        assertFalse(printed.toString().contains("environment"));
        assertEquals(List.of(), command.steps);
    }
}
