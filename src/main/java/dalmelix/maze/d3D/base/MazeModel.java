package dalmelix.maze.d3D.base;

import java.util.Arrays;

import dalmelix.gles.math.MyMath;

/**
 * The maze grid: width columns (world x) by height rows (world z). Every query takes (row,
 * column). Column c spans x from 2c to 2c+2 and row r spans z from 2(r-1) to 2r, so the entrance
 * corridor lies beyond the last row and the exit corridor in front of row 0.
 *
 * Walls are stored once per edge, so the right wall of a cell is the left wall of the next cell
 * and the bottom wall of a row is the top wall of the next row.
 */
public class MazeModel {

    public int width;
    public int height;

    // Corridor lengths stay 0 until addEntrance/addExit; the views build no corridor then.
    public int entranceX;
    public int entranceY;
    public int entranceLenght;
    public int exitX;
    public int exitY;
    public int exitLenght;

    /** [row][c]: the wall on the low-x side of column c; c = width is the right border. */
    private final boolean[][] verticalWalls;
    /** [r][column]: the wall on the low-z side of row r; r = height is the bottom border. */
    private final boolean[][] horizontalWalls;

    /**
     * Builds the maze of the current level.
     */
    public MazeModel(LevelGeneration levels) {
        this(levels.getWidth(), levels.getHeight(), levels.getAlgorithm());
    }

    /**
     * Starts with every wall closed and carves a perfect maze (exactly one path between any two
     * cells). Algorithm 2 is randomized Prim's, any other value (1 in the level tables) the
     * recursive backtracker.
     */
    public MazeModel(int width, int height, int algorithm) {
        this.width = width;
        this.height = height;

        verticalWalls = new boolean[height][width + 1];
        horizontalWalls = new boolean[height + 1][width];
        for (boolean[] row : verticalWalls) {
            Arrays.fill(row, true);
        }
        for (boolean[] row : horizontalWalls) {
            Arrays.fill(row, true);
        }

        if (algorithm == 2) {
            carvePrim();
        } else {
            carveBacktracker();
        }
    }

    public boolean leftWall(int row, int column) {
        return verticalWalls[row][column];
    }

    public boolean rightWall(int row, int column) {
        return verticalWalls[row][column + 1];
    }

    public boolean topWall(int row, int column) {
        return horizontalWalls[row][column];
    }

    public boolean bottomWall(int row, int column) {
        return horizontalWalls[row + 1][column];
    }

    /**
     * Opens the bottom wall of the cell; the entrance corridor runs from there towards high z.
     */
    public void addEntrance(int row, int column, int length) {
        entranceY = row;
        entranceX = column;
        entranceLenght = length;
        horizontalWalls[row + 1][column] = false;
    }

    /**
     * Opens the top wall of the cell; the exit corridor runs from there towards negative z.
     */
    public void addExit(int row, int column, int length) {
        exitY = row;
        exitX = column;
        exitLenght = length;
        horizontalWalls[row][column] = false;
    }

    /**
     * Depth-first walk from a random cell: step to a random unvisited neighbour, back up when
     * there is none. Gives long winding corridors with few dead ends.
     */
    private void carveBacktracker() {
        int[] state = new int[width * height];
        int[] stack = new int[width * height];
        int[] options = new int[4];

        int top = 0;
        stack[top++] = MyMath.randomT(width * height);
        state[stack[0]] = 1;
        while (top > 0) {
            int cell = stack[top - 1];
            int count = neighbours(cell, state, 0, options);
            if (count == 0) {
                top--;
            } else {
                int next = options[MyMath.randomT(count)];
                openWall(cell, next);
                state[next] = 1;
                stack[top++] = next;
            }
        }
    }

    /**
     * Grows the maze from a random cell: a random frontier cell (outside, next to the maze) joins
     * through a random neighbour already inside. Gives short branches and many dead ends.
     * States: 0 outside, 1 frontier, 2 inside.
     */
    private void carvePrim() {
        int[] state = new int[width * height];
        int[] frontier = new int[width * height];
        int[] options = new int[4];

        int size = addFrontier(MyMath.randomT(width * height), state, frontier, 0, options);
        while (size > 0) {
            int index = MyMath.randomT(size);
            int cell = frontier[index];
            frontier[index] = frontier[--size];

            int count = neighbours(cell, state, 2, options);
            openWall(cell, options[MyMath.randomT(count)]);
            size = addFrontier(cell, state, frontier, size, options);
        }
    }

    /**
     * Takes the cell into the maze and its outside neighbours into the frontier; returns the new
     * frontier size.
     */
    private int addFrontier(int cell, int[] state, int[] frontier, int size, int[] options) {
        state[cell] = 2;
        int count = neighbours(cell, state, 0, options);
        for (int i = 0; i < count; i++) {
            state[options[i]] = 1;
            frontier[size++] = options[i];
        }
        return size;
    }

    /**
     * Writes the neighbours of cell (index row * width + column) whose state is wanted into out
     * and returns how many there are.
     */
    private int neighbours(int cell, int[] state, int wanted, int[] out) {
        int row = cell / width;
        int column = cell % width;
        int count = 0;
        if (column > 0 && state[cell - 1] == wanted) {
            out[count++] = cell - 1;
        }
        if (column < width - 1 && state[cell + 1] == wanted) {
            out[count++] = cell + 1;
        }
        if (row > 0 && state[cell - width] == wanted) {
            out[count++] = cell - width;
        }
        if (row < height - 1 && state[cell + width] == wanted) {
            out[count++] = cell + width;
        }
        return count;
    }

    /**
     * Removes the wall between two neighbouring cells.
     */
    private void openWall(int cell, int neighbour) {
        int high = Math.max(cell, neighbour);
        if (cell / width == neighbour / width) {
            verticalWalls[high / width][high % width] = false;
        } else {
            horizontalWalls[high / width][high % width] = false;
        }
    }
}
