package su.obvaza.controlcenter.pagination;

import java.io.Serializable;

/**
 * A page request: the 1-based page number and the number of items per page.
 */
public class PaginationResource implements Serializable {

    private final int page;
    private final int limit;

    private PaginationResource(int page, int limit) {
        this.page = page;
        this.limit = limit;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public int page() {
        return page;
    }

    public int limit() {
        return limit;
    }

    /**
     * 0-based page number: page 1 has index 0, so pageIndex() * limit is the offset of its first item.
     */
    public int pageIndex() {
        return page - 1;
    }

    public static class Builder {
        private int page = 1;
        private int limit = 1;

        public Builder setPage(int page) {
            this.page = page;
            return this;
        }

        public Builder setLimit(int limit) {
            this.limit = limit;
            return this;
        }

        public PaginationResource build() {
            return new PaginationResource(page, limit);
        }
    }
}
