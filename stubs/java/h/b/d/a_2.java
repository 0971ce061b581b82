/*
 * Stand-in for XCL-Charts' axes chart base (XCL-Charts is served by no registry here): the data
 * axis O (from m()) and the category axis (from i()), and the size of the plot.
 */
package h.b.d;

public class a_2 {
    /** One axis: maximum a, minimum b, step c, and whether its line shows (h_4). */
    public static class Axis {
        public double max = 100;
        public double min;
        public double step = 10;
        public boolean h_4 = true;

        public void a(double max) {
            this.max = max;
        }

        public void b(double min) {
            this.min = min;
        }

        public void c(double step) {
            this.step = step;
        }
    }

    public final Axis O = new Axis();
    public final Axis category = new Axis();
    public int width;
    public int height;

    public Axis m() {
        return O;
    }

    public Axis i() {
        return category;
    }

    public void d(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
