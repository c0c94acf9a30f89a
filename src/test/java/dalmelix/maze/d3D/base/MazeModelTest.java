/*
 * Robolectric tests of MazeModel and MazePlayer. For generators 1 and 2 over square, wide and tall
 * sizes, each maze must be perfect (every cell reachable, no loops) and each shared wall must read
 * the same from both cells. The border must be closed except for the entrance on the bottom row
 * and the exit on the top row. On a 30x30 grid, generator 2 must leave more than twice as many
 * three-walled cells as generator 1. The last test rolls a ball through the per-frame move,
 * collide and clamp steps from every cell in four directions and compares its stop with the first
 * closed wall the model reports.
 */
package dalmelix.maze.d3D.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayDeque;

import dalmelix.gles.game.ResourceManager;

@RunWith(RobolectricTestRunner.class)
public class MazeModelTest {

    // width, height: square, wide and tall, so a row/column mix-up shows
    private static final int[][] SIZES = {{3, 3}, {12, 7}, {5, 16}, {29, 29}};

    /** Builds a maze with the entrance and exit where MazeGame puts them. */
    private static MazeModel level(int width, int height, int algorithm) {
        // Row height - 1 is the bottom row, so the entrance sits bottom middle and the exit top
        // middle; width 12 gives column 6 and width 5 gives column 2, with an opening length of 6.
        MazeModel model = new MazeModel(width, height, algorithm);
        model.addEntrance(height - 1, (int) (width * 0.5f), 6);
        model.addExit(0, (int) (width * 0.5f), 6);
        return model;
    }

    @Test
    public void bothAlgorithmsCarvePerfectMazesFromEntranceToExit() {
        for (int algorithm = 1; algorithm <= 2; algorithm++) {
            for (int[] size : SIZES) {
                MazeModel m = level(size[0], size[1], algorithm);
                String name = "algorithm " + algorithm + ", " + size[0] + "x" + size[1];

                // Walk the open walls from the entrance cell.
                boolean[][] seen = new boolean[m.height][m.width];
                // Breadth-first queue of {row, column} pairs.
                ArrayDeque<int[]> queue = new ArrayDeque<>();
                queue.add(new int[]{m.entranceY, m.entranceX});
                seen[m.entranceY][m.entranceX] = true;
                int reached = 0;
                int passages = 0;
                while (!queue.isEmpty()) {
                    int[] c = queue.poll();
                    reached++;
                    int r = c[0], col = c[1];
                    // Each entry is {open flag, row, column} of a neighbour; the bounds checks
                    // stop the entrance and exit openings on the border from leading outside the
                    // grid.
                    int[][] steps = {
                            {col > 0 && !m.leftWall(r, col) ? 1 : 0, r, col - 1},
                            {col < m.width - 1 && !m.rightWall(r, col) ? 1 : 0, r, col + 1},
                            {r > 0 && !m.topWall(r, col) ? 1 : 0, r - 1, col},
                            {r < m.height - 1 && !m.bottomWall(r, col) ? 1 : 0, r + 1, col}};
                    for (int[] s : steps) {
                        if (s[0] == 1) {
                            // Counted even when the neighbour was already seen, so every open wall
                            // is counted once from each side.
                            passages++;
                            if (!seen[s[1]][s[2]]) {
                                seen[s[1]][s[2]] = true;
                                queue.add(new int[]{s[1], s[2]});
                            }
                        }
                    }
                }
                // For 12x7 this means 84 cells reached and, below, 83 distinct passages (166
                // counted).
                assertEquals(name + ": every cell reachable", m.width * m.height, reached);
                assertTrue(name + ": exit reached", seen[m.exitY][m.exitX]);
                // Each passage was counted from both sides; a tree has cells - 1 of them.
                assertEquals(name + ": no loops", m.width * m.height - 1, passages / 2);
            }
        }

        // The numbers pick different generators: the backtracker leaves far fewer dead ends.
        int[] deadEnds = new int[3];
        for (int algorithm = 1; algorithm <= 2; algorithm++) {
            // No entrance or exit is added, so border cells are judged with a closed border.
            MazeModel m = new MazeModel(30, 30, algorithm);
            for (int r = 0; r < 30; r++) {
                for (int c = 0; c < 30; c++) {
                    int walls = (m.leftWall(r, c) ? 1 : 0) + (m.rightWall(r, c) ? 1 : 0)
                            + (m.topWall(r, c) ? 1 : 0) + (m.bottomWall(r, c) ? 1 : 0);
                    // A cell with exactly three closed walls is a dead end; index 0 is unused so
                    // the algorithm number indexes the array directly.
                    deadEnds[algorithm] += walls == 3 ? 1 : 0;
                }
            }
        }
        // Generator 2 must produce more than twice as many dead ends as generator 1.
        assertTrue("dead ends " + deadEnds[1] + " vs " + deadEnds[2], deadEnds[2] > 2 * deadEnds[1]);
    }

    @Test
    public void wallsAgreeAndBorderIsClosedExceptEntranceAndExit() {
        for (int algorithm = 1; algorithm <= 2; algorithm++) {
            for (int[] size : SIZES) {
                // plain has no openings, so its whole border must be closed; m is the same size
                // with the entrance and exit added.
                MazeModel plain = new MazeModel(size[0], size[1], algorithm);
                MazeModel m = level(size[0], size[1], algorithm);
                String name = "algorithm " + algorithm + ", " + size[0] + "x" + size[1];
                // Opening lengths stay 0 until addEntrance and addExit set them.
                assertEquals(name, 0, plain.entranceLenght + plain.exitLenght);
                assertEquals(name, 6, m.entranceLenght);
                assertEquals(name, 6, m.exitLenght);
                assertEquals(name, m.height - 1, m.entranceY);
                assertEquals(name, 0, m.exitY);

                for (int r = 0; r < m.height; r++) {
                    // The left and right borders have no openings in either model.
                    assertTrue(name, m.leftWall(r, 0) && plain.leftWall(r, 0));
                    assertTrue(name, m.rightWall(r, m.width - 1) && plain.rightWall(r, plain.width - 1));
                    for (int c = 0; c < m.width; c++) {
                        if (c < m.width - 1) {
                            // A wall between two neighbours must read the same from either side,
                            // or the ball and the drawing could disagree.
                            assertEquals(name + " right/left " + r + "," + c, m.rightWall(r, c), m.leftWall(r, c + 1));
                        }
                        if (r < m.height - 1) {
                            assertEquals(name + " bottom/top " + r + "," + c, m.bottomWall(r, c), m.topWall(r + 1, c));
                        }
                    }
                }
                for (int c = 0; c < m.width; c++) {
                    assertTrue(name, plain.topWall(0, c) && plain.bottomWall(plain.height - 1, c));
                    // The top border opens only at the exit column, and the bottom border only at
                    // the entrance column.
                    assertEquals(name + " top border " + c, c != m.exitX, m.topWall(0, c));
                    assertEquals(name + " bottom border " + c, c != m.entranceX, m.bottomWall(m.height - 1, c));
                }
            }
        }
    }

    /** One frame of MazeGame.physics: move, find the walls, keep the ball off those it moved toward. */
    private static void frame(MazePlayer ball, MazeModel m, float forward, float right) {
        // Position before the move, used below to tell which way the ball went this frame.
        float x = ball.position[0];
        float z = ball.position[2];
        ball.moveForward(forward);
        ball.moveRight(right);
        // Flags left from the previous frame are cleared before the walls are looked up again.
        ball.clearCollisions();
        ball.collisionPreCalculation(0.016f);
        ball.isCollisionLeft(m);
        ball.isCollisionRight(m);
        ball.isCollisionForward(m);
        ball.isCollisionBack(m);
        // A limit is applied only when the ball moved toward that wall: flag 2 with x decreased
        // sets x to xDecrCol, and likewise 1 with xIncrCol, 32 with zDecrCol and 16 with zIncrCol.
        if (ball.collision.isCollision(2) && ball.position[0] < x) ball.position[0] = ball.collision.xDecrCol;
        if (ball.collision.isCollision(1) && ball.position[0] > x) ball.position[0] = ball.collision.xIncrCol;
        if (ball.collision.isCollision(32) && ball.position[2] < z) ball.position[2] = ball.collision.zDecrCol;
        if (ball.collision.isCollision(16) && ball.position[2] > z) ball.position[2] = ball.collision.zIncrCol;
    }

    @Test
    public void ballRolledByMazePlayerStopsAtTheModelsWalls() {
        MazePlayer ball = new MazePlayer(null, null, null,
                new ResourceManager(RuntimeEnvironment.getApplication()), "player");
        ball.setRadius(0.5f);
        ball.setMaxMovement(0.49f);
        ball.enableCollision(null);
        // {forward, right} per frame: -z (towards the exit), +z, -x, +x
        float[][] pushes = {{0.3f, 0}, {-0.3f, 0}, {0, -0.3f}, {0, 0.3f}};

        for (int algorithm = 1; algorithm <= 2; algorithm++) {
            MazeModel m = level(6, 5, algorithm);
            for (int r = 0; r < m.height; r++) {
                for (int c = 0; c < m.width; c++) {
                    for (int d = 0; d < 4; d++) {
                        // from the cell's centre, roll straight on for 60 frames
                        ball.setPositionI(2 * c + 1, 0.5f, 2 * r - 1);
                        // 60 pushes of 0.3 ask for up to 18 units, more than the 12 by 10 grid, so
                        // the ball ends at a wall or beyond the border.
                        for (int f = 0; f < 60; f++) {
                            frame(ball, m, pushes[d][0], pushes[d][1]);
                        }
                        String name = "algorithm " + algorithm + ", cell " + r + "," + c + ", push " + d;
                        // the first closed wall straight ahead, found from the model
                        int k = d < 2 ? r : c;
                        if (d == 0) while (k >= 0 && !m.topWall(k, c)) k--;
                        if (d == 1) while (k < m.height && !m.bottomWall(k, c)) k++;
                        if (d == 2) while (k >= 0 && !m.leftWall(r, k)) k--;
                        if (d == 3) while (k < m.width && !m.rightWall(r, k)) k++;
                        // stop[d] is the centre's halt 0.75 inside the edge of cell k; pushing -z
                        // with k = 2 gives 2*(2-1)+0.75 = 2.75, just inside row 2's top edge at z
                        // = 2.
                        float[] stop = {2 * (k - 1) + 0.75f, 2 * k - 0.75f, 2 * k + 0.75f, 2 * (k + 1) - 0.75f};
                        float along = d < 2 ? ball.position[2] : ball.position[0];
                        float across = d < 2 ? ball.position[0] : ball.position[2];
                        // Each push acts along one axis only, so the other coordinate must stay on
                        // the cell's centre line.
                        assertEquals(name + " stays on its line", d < 2 ? 2 * c + 1 : 2 * r - 1, across, 1e-4f);
                        // Only pushing -z through the exit gives k < 0; the ball then only has to
                        // be past the top edge at z = -1.
                        if (k < 0) {
                            assertTrue(name + " leaves through the exit", along < -2.5f);
                        } else if (d == 1 && k == m.height) {
                            assertTrue(name + " leaves through the entrance", along > 2 * m.height - 1.5f);
                        } else {
                            assertEquals(name, stop[d], along, 1e-4f);
                        }
                    }
                }
            }
        }
    }
}
